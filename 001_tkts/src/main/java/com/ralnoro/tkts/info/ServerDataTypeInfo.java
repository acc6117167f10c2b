/*
 * A mutable holder for one row of type information: a reader fills it column by column through the
 * setters, and only the type name and the unsigned flag can be read back. No setter checks its
 * argument or depends on another, so the columns may be set in any order, and any left unset keep
 * Java's defaults.
 */
package com.ralnoro.tkts.info;

/**
 * One row of the server's type information (GetTypeInformation): the columns of
 * DatabaseMetaData.getTypeInfo, in the same order.
 */
public class ServerDataTypeInfo {

	/** Column 1, TYPE_NAME. */
	private String dataTypeName;
	/** Column 2, DATA_TYPE. */
	private int dataType;
	/** Column 3, PRECISION (column size). */
	private int precision;
	/** Column 4, LITERAL_PREFIX. */
	private String literalPrefix;
	/** Column 5, LITERAL_SUFFIX. */
	private String literalSuffix;
	/** Column 6, CREATE_PARAMS. */
	private String createParms;
	/** Column 7, NULLABLE. */
	private short nullable;
	/** Column 8, CASE_SENSITIVE. */
	private boolean caseSensitive;
	/** Column 9, SEARCHABLE. */
	private short searchable;
	/** Column 10, UNSIGNED_ATTRIBUTE. */
	private boolean unsigned;
	/** Column 11, FIXED_PREC_SCALE. */
	private boolean fixedPreScale;
	/** Column 12, AUTO_INCREMENT. */
	private boolean autoIncrement;
	/** Column 13, LOCAL_TYPE_NAME. */
	private String localTypeName;
	/** Column 14, MINIMUM_SCALE. */
	private short minimumScale;
	/** Column 15, MAXIMUM_SCALE. */
	private short maximumScale;
	/** Column 16, SQL_DATA_TYPE. */
	private int sqlDataType;
	/** Column 17, SQL_DATETIME_SUB. */
	private int sqlDateTimeSub;
	/** Column 18, NUM_PREC_RADIX. */
	private int numPrecRadix;

	/**
	 * Every field starts at its default (null for the strings, 0 for the numbers, false for the
	 * flags), so a column that was never set can't be told apart from a real zero or false.
	 */
	public ServerDataTypeInfo() {
	}

	public void setDataTypeName(String dataTypeName) {
		this.dataTypeName = dataTypeName;
	}

	public void setDataType(int dataType) {
		this.dataType = dataType;
	}

	public void setPrecision(int precision) {
		this.precision = precision;
	}

	public void setLiteralPrefix(String literalPrefix) {
		this.literalPrefix = literalPrefix;
	}

	public void setLiteralSuffix(String literalSuffix) {
		this.literalSuffix = literalSuffix;
	}

	public void setCreateParms(String createParms) {
		this.createParms = createParms;
	}

	/**
	 * Stored as passed; nothing checks that it is one of the DatabaseMetaData nullability codes.
	 */
	public void setNullable(short nullable) {
		this.nullable = nullable;
	}

	public void setCaseSensitive(boolean caseSensitive) {
		this.caseSensitive = caseSensitive;
	}

	/**
	 * Stored as passed, like nullable, with no check against the DatabaseMetaData searchability
	 * codes.
	 */
	public void setSearchable(short searchable) {
		this.searchable = searchable;
	}

	public void setUnsigned(boolean unsigned) {
		this.unsigned = unsigned;
	}

	public void setFixedPreScale(boolean fixedPreScale) {
		this.fixedPreScale = fixedPreScale;
	}

	public void setAutoIncrement(boolean autoIncrement) {
		this.autoIncrement = autoIncrement;
	}

	public void setLocalTypeName(String localTypeName) {
		this.localTypeName = localTypeName;
	}

	public void setMinimumScale(short minimumScale) {
		this.minimumScale = minimumScale;
	}

	public void setMaximumScale(short maximumScale) {
		this.maximumScale = maximumScale;
	}

	/**
	 * Kept apart from dataType: the two columns are set separately and need not hold the same
	 * code.
	 */
	public void setSqlDataType(int sqlDataType) {
		this.sqlDataType = sqlDataType;
	}

	public void setSqlDateTimeSub(int sqlDateTimeSub) {
		this.sqlDateTimeSub = sqlDateTimeSub;
	}

	public void setNumPrecRadix(int numPrecRadix) {
		this.numPrecRadix = numPrecRadix;
	}

	/**
	 * Null until setDataTypeName is called, or if it was called with null.
	 */
	public String getDataTypeName() {
		return dataTypeName;
	}

	/**
	 * False unless setUnsigned(true) was called, so a row whose column was never set reads as
	 * signed.
	 */
	public boolean isUnsigned() {
		return unsigned;
	}
}
