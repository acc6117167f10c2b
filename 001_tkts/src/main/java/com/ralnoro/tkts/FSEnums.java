package com.ralnoro.tkts;

import java.math.RoundingMode;
import java.sql.Types;

/**
 * Enumerations shared by the driver: the three Business Decimal connection settings (how BigDecimal
 * parameters are rounded, sent and checked) and the table of SQL types with their TKTS C types.
 */
public class FSEnums {

	/**
	 * BigDecimal rounding mode of a connection (connection property "bdRoundingMode"). The
	 * constants mirror java.math.RoundingMode, except UNNECESSARY, which never rounds. The field
	 * value is the ordinal, as ParameterInfo indexes its MathContext arrays by it.
	 */
	public enum BdRoundingMode {
		/**
		 * Listed so the values run 0 to 6 in RoundingMode's own order; UNNECESSARY has no constant
		 * here.
		 */
		UP(RoundingMode.UP),
		DOWN(RoundingMode.DOWN),
		CEILING(RoundingMode.CEILING),
		FLOOR(RoundingMode.FLOOR),
		HALF_UP(RoundingMode.HALF_UP),
		HALF_DOWN(RoundingMode.HALF_DOWN),
		HALF_EVEN(RoundingMode.HALF_EVEN);

		/**
		 * Equal to the ordinal, so inserting or reordering constants renumbers every later mode
		 * and moves it to another MathContext slot.
		 */
		public final int value;
		private final RoundingMode mathRoundingMode;

		private BdRoundingMode(RoundingMode mathRoundingMode) {
			this.value = ordinal();
			this.mathRoundingMode = mathRoundingMode;
		}

		public RoundingMode getMathRoundingMode() {
			return mathRoundingMode;
		}

		public static String getKeyName() {
			return "bdRoundingMode";
		}

		/**
		 * @return the mode named by the value (case ignored), or null if there is none
		 */
		public static BdRoundingMode getByString(String value) {
			for (BdRoundingMode mode : values()) {
				// Surrounding blanks are ignored, so " half_up " finds HALF_UP; a null value
				// throws NullPointerException from trim().
				if (mode.name().equalsIgnoreCase(value.trim())) {
					return mode;
				}
			}
			return null;
		}
	}

	/**
	 * How BigDecimal parameters are sent (connection property "bdTransportMode"). TARGET converts
	 * to the parameter's native type as described by the server; SOURCE picks the narrowest of
	 * double (C type 6), numeric (5) and character (1) that holds the value. DOUBLE is fixed: no
	 * range checks, and without a describe of the parameters the value goes as a double (C type 6).
	 */
	public enum BdTransportMode {
		TARGET,
		SOURCE,
		DOUBLE;

		/**
		 * Only DOUBLE is fixed; TARGET and SOURCE choose the sent type per value.
		 */
		public static boolean isFixedDataType(BdTransportMode mode) {
			return mode == DOUBLE;
		}

		public static String getKeyName() {
			return "bdTransportMode";
		}

		/**
		 * @return the mode named by the value (case ignored), or null if there is none
		 */
		public static BdTransportMode getByString(String value) {
			for (BdTransportMode mode : values()) {
				if (mode.name().equalsIgnoreCase(value.trim())) {
					return mode;
				}
			}
			return null;
		}
	}

	/**
	 * What to do when a BigDecimal parameter exceeds the range of the engine's type (connection
	 * property "bdWriteTrunc"): add a warning, throw a DataTruncation, or ignore it.
	 */
	public enum BdWriteTrunc {
		WARNING,
		EXCEPTION,
		IGNORE;

		public static String getKeyName() {
			return "bdWriteTrunc";
		}

		/**
		 * @return the mode named by the value (case ignored), or null if there is none
		 */
		public static BdWriteTrunc getByString(String value) {
			for (BdWriteTrunc mode : values()) {
				if (mode.name().equalsIgnoreCase(value.trim())) {
					return mode;
				}
			}
			return null;
		}
	}

	/**
	 * SQL types (java.sql.Types codes) with the TKTS C type that UtilityFunctions.mapSQLType2CType
	 * assigns them. Where several SQL types share a C type, the first one listed is the one
	 * getByCType returns.
	 */
	public enum FsSqlTypes {
		/**
		 * Order matters for getByCType: TINYINT is returned for C type 14, REAL for 4, NUMERIC for
		 * 5, VARCHAR for 1 and VARBINARY for 2, never the later types sharing them.
		 */
		TINYINT(Types.TINYINT, 14, true, 8),
		BIT(Types.BIT, 14, false, 0),
		BOOLEAN(Types.BOOLEAN, 14, false, 0),
		SMALLINT(Types.SMALLINT, 12, true, 16),
		INTEGER(Types.INTEGER, 10, true, 32),
		BIGINT(Types.BIGINT, 8, true, 64),
		REAL(Types.REAL, 4, true, 32),
		FLOAT(Types.FLOAT, 4, true, 32),
		DOUBLE(Types.DOUBLE, 6, true, 64),
		NUMERIC(Types.NUMERIC, 5, true, 128),
		DECIMAL(Types.DECIMAL, 5, true, 128),
		VARCHAR(Types.VARCHAR, 1, false, 0),
		CHAR(Types.CHAR, 1, false, 0),
		LONGVARCHAR(Types.LONGVARCHAR, 1, false, 0),
		/**
		 * These three use plain codes rather than java.sql.Types constants; getByValue matches
		 * them only by number.
		 */
		WCHAR(-8, 1, false, 0),
		WVARCHAR(-9, 1, false, 0),
		WLONGVARCHAR(-10, 1, false, 0),
		VARBINARY(Types.VARBINARY, 2, false, 0),
		BINARY(Types.BINARY, 2, false, 0),
		LONGVARBINARY(Types.LONGVARBINARY, 2, false, 0),
		DATE(Types.DATE, 17, false, 0),
		TIME(Types.TIME, 18, false, 0),
		TIMESTAMP(Types.TIMESTAMP, 19, false, 0),
		/**
		 * getByValue(Types.NULL) finds this constant, but getByCType(0) never does, as it returns
		 * null before the scan.
		 */
		NULL(Types.NULL, 0, false, 0);

		private final int value;
		private final int cType;
		private final boolean number;
		private final int numberBits;

		private FsSqlTypes(int value, int cType, boolean number, int numberBits) {
			this.value = value;
			this.cType = cType;
			this.number = number;
			this.numberBits = numberBits;
		}

		/** @return the java.sql.Types code */
		public int getValue() {
			return value;
		}

		/** @return the TKTS C type */
		public int getCType() {
			return cType;
		}

		public boolean isNumber() {
			return number;
		}

		/** @return the bits of a number type, 0 for any other type */
		public int getNumberBits() {
			return numberBits;
		}

		/**
		 * @return the type with the java.sql.Types code, or null if there is none
		 */
		public static FsSqlTypes getByValue(int sqlType) {
			// Codes are unique in this table, so the first match is the only one.
			for (FsSqlTypes type : values()) {
				if (type.value == sqlType) {
					return type;
				}
			}
			return null;
		}

		/**
		 * @return the SQL type that values of the C type are read as, or null if there is none
		 *         (C type 0, the default, names no type)
		 */
		public static FsSqlTypes getByCType(int cType) {
			// Without this check, C type 0 would match NULL in the scan.
			if (cType == 0) {
				return null;
			}
			for (FsSqlTypes type : values()) {
				if (type.cType == cType) {
					return type;
				}
			}
			return null;
		}
	}
}
