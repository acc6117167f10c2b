/*
 * Translates numeric codes from JDBC metadata, result sets and connections, and from the TKTS call
 * interface, into readable labels for display or logging. Most lookups are static switches that
 * return null for a code they do not recognise. Variants ending in U wrap those lookups and
 * substitute a placeholder such as "TYPE_????". Variants ending in B wrap the U variant and append
 * the raw number through DESC_AND_VALUE. Of the two TKTS attribute formatters, getGetConnAttrAsStr
 * returns one string, while getGetStmtAttrAsStr returns a fresh TypesHelper whose key, value and
 * pair fields carry the parts. The static methods share no mutable state, so they can be called in
 * any order.
 */
package com.ralnoro.tkts.util;

import java.sql.Connection;
import java.sql.DatabaseMetaData;
import java.sql.ParameterMetaData;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;

/**
 * Helper methods that turn JDBC and TKTS numeric codes into readable text.
 */
public class TypesHelper {
   /**
    *  "%s(%d)", valueFromLookupTable, valueFromRequestorLiteral
    */
   public static final String DESC_AND_VALUE  = "%s(%d)";
   /**
    *  "%d", valueFromRequestorLiteral
    */
   public static final String VALUE           = "%d";
   /**
    *  value = "UNKNOWN"
    */
   public static final String UNKNOWN = "UNKNOWN";
   /**
    *  value = "unknownValue(%d)"
    */
   public static final String UNKNOWN_VALUE = "unknownValue(%d)";
   /**
    *  "%s(%d)=%d", legalLiteralKeyword, valueFromRequestor, valueFromRequestor
    */
   public static final String KEYWORD_VALUE = "%s(%d)=%d";
   /**
    *  "%s(%d)=%s(%d)", literalKeyword, valueFromRequestor, valueFromLookupTable, valueFromRequestor 
    */
   public static final String KEYWORD_DESC_VALUE = "%s(%d)=%s(%d)";

   /**
    *  "key" - one of the above formats
    *  "value" - value associated with key.
    *  "pair"  - string representation of key=value
    */
   //these are dynamicly set by the method calls.
   //might be null.
   public  transient String key   = null;
   /**
    * Holds either a named value with its number, such as "STATIC(3)", or just the bare number,
    * depending on whether the attribute's values are enumerated.
    */
   public  transient String value = null;
   /**
    * Built as key + "=" + value, only after both parts have been set.
    */
   public  transient String pair  = null;

   /**
    * These type-name labels are used only by getSQLTypeString, which returns them as they are.
    * Changing a literal here changes what every caller of getSQLTypeString and
    * getSQLTypeStringAndNumber prints.
    */
   private static final String  t_array            = "ARRAY";
   private static final String  t_bigint           = "BIGINT";
   private static final String  t_binary           = "BINARY";
   private static final String  t_bit              = "BIT";
   private static final String  t_blob             = "BLOB";
   private static final String  t_boolean          = "BOOLEAN";
   private static final String  t_char             = "CHAR";
   private static final String  t_clob             = "CLOB";
   private static final String  t_datalink         = "DATALINK";
   private static final String  t_date             = "DATE";
   private static final String  t_decimal          = "DECIMAL";
   private static final String  t_distinct         = "DISTINCT";
   private static final String  t_double		   = "DOUBLE";
   private static final String  t_float            = "FLOAT";
   private static final String  t_integer          = "INTEGER";
   private static final String  t_java_object      = "JAVA_OBJECT";
   private static final String  t_longvarbinary    = "LONGVARBINARY";
   private static final String  t_longvarchar      = "LONGVARCHAR";
   private static final String  t_nchar            = "NCHAR";
   private static final String  t_nclob            = "NCLOB";
   private static final String  t_null             = "NULL";
   private static final String  t_numeric          = "NUMERIC";
   private static final String  t_nvarchar         = "NVARCHAR";
   private static final String  t_other            = "OTHER";
   private static final String  t_real             = "REAL";
   private static final String  t_ref              = "REF";
   private static final String  t_rowid            = "ROWDID";
   private static final String  t_smallint         = "SMALLINT";
   private static final String  t_time             = "TIME";
   private static final String  t_timestamp        = "TIMESTAMP";
   private static final String  t_tinyint          = "TINYINT";
   private static final String  t_varbinary        = "VARBINARY";
   private static final String  t_varchar          = "VARCHAR";
   private static final String  t_wlongvarchar     = "WLONGVARCHAR";
   private static final String  t_longnvarchar     = "LONGNVARCHAR";

   /**
    * Prefix for codes that getSQLTypeString does not know. The code is appended with no separator,
    * so 9999 yields "UNKNOWN SQLType:9999".
    */
   private static final String  t_unknown_sqlType  = "UNKNOWN SQLType:";
   
   // from DatabaseMetaData
   public static String getDeleteRule(short inVal) {
	   // Stays null unless inVal matches one of the five importedKey* rule constants, so callers
	   // must handle null for any other short.
	   String out = null;
	   switch(inVal) {
	   case DatabaseMetaData.importedKeyCascade : out = "importedKeyCascade";break;
	   case DatabaseMetaData.importedKeyRestrict: out = "importedKeyRestrict";break;
	   case DatabaseMetaData.importedKeySetNull : out = "importedKeySetNull";break;
	   case DatabaseMetaData.importedKeyNoAction: out = "importedKeyNoAction";break;
	   case DatabaseMetaData.importedKeySetDefault: out =  "importedKeySetDefault";break;
	   }
	   return out;
   }
   //  See DataBase MetaData
   public static String getDeleteRuleDesc(short inVal) {
	   // Uses the same five importedKey* cases as getDeleteRule, but yields a sentence describing
	   // the delete behaviour instead of the constant name. Unmatched values return null.
	   String out = null;
	   switch(inVal) {
	   case DatabaseMetaData.importedKeyCascade  : out = "delete rows that import a deleted key";break;
	   case DatabaseMetaData.importedKeyRestrict : out = "same as importedKeyNoAction (for ODBC 2.x compatibility)";break;
	   case DatabaseMetaData.importedKeySetNull  : out = "change imported key to NULL if its primary key has been deleted";break;
	   case DatabaseMetaData.importedKeyNoAction : out = "do not allow delete of parent key if it has been imported";break;
	   case DatabaseMetaData.importedKeySetDefault : out = "change imported key to default if its parent key has been deleted";break;
	   }
	   return out;
   }

   /**
    * Maps the three ResultSet fetch-direction constants to their names. Any other int falls
    * through the switch, which has no default, and returns null. getFetchDirectionU is the variant
    * that never returns null.
    */
   public static String getFetchDirection(int fetchDirection) {
       //output format is:
       //FETCH_FORWARD
       //FETCH_REVERSE
       //FETCH_UNKNOWN

	   String outfetchDirection = null;
       final String fd_ff = "FETCH_FORWARD";
       final String fd_fr = "FETCH_REVERSE";
       final String fd_fu = "FETCH_UNKNOWN";

	   switch(fetchDirection) {
	   case ResultSet.FETCH_FORWARD : outfetchDirection = fd_ff;break;
	   case ResultSet.FETCH_REVERSE : outfetchDirection = fd_fr;break;
	   case ResultSet.FETCH_UNKNOWN : outfetchDirection = fd_fu;break;
	   }
	   return outfetchDirection;
   }
   
   /**
    * Delegates to getFetchDirection and replaces a null result with "????", so callers that
    * concatenate the label never see the text null. For example, 42 yields "????".
    */
   public static String getFetchDirectionU(int fetchDirection) {
	   String outfetchDirection = getFetchDirection(fetchDirection);
       final String fd_inv = "????";
	   if (outfetchDirection == null)
		   outfetchDirection = fd_inv;
	   return outfetchDirection;
   }

   /**
    * Maps the literal orientation codes 1 through 5 to TKTS_FETCH_* names. Any other int,
    * including 0 and negatives, returns null. The case order differs from the order of the local
    * labels, so match by number: 1 is NEXT, 2 FIRST, 3 LAST, 4 PRIOR and 5 ABSOLUTE.
    */
   public static String getFetchOrientation(int fetchOrientation) {
	   final String fa = "TKTS_FETCH_ABSOLUTE";
	   final String ff = "TKTS_FETCH_FIRST";
	   final String fl = "TKTS_FETCH_LAST";
	   final String fn = "TKTS_FETCH_NEXT";
	   final String fp = "TKTS_FETCH_PRIOR";
	   String outString = null;
	   
	   switch (fetchOrientation) {
		case 1: outString = fn; break;
		case 2: outString = ff; break;
		case 3: outString = fl; break;
		case 4: outString = fp; break;
		case 5: outString = fa; break;
	   }
	   return outString;
   }
   
   /**
    * Wraps getFetchOrientation so an unmatched code becomes "TKTS_FETCH_????" rather than null.
    * For example, 9 yields that placeholder while 5 yields "TKTS_FETCH_ABSOLUTE".
    */
   public static String getFetchOrientationU(int fetchOrientation) {
	   //  unknown attribute value.
	   final String fu = "TKTS_FETCH_????";
	   String outString = getFetchOrientation(fetchOrientation);
	   if (outString == null)
		   outString = fu;
	   return outString;
   }

   // See DatabaseMetaData
   public static String getIndexType(short inVal) {
	   // Only the four DatabaseMetaData tableIndex* constants are recognised; anything else
	   // returns null.
	   String out = null;
	   switch(inVal) {
	   case DatabaseMetaData.tableIndexStatistic: out = "tableIndexStatistic";break;
	   case DatabaseMetaData.tableIndexClustered: out = "tableIndexClustered";break;
	   case DatabaseMetaData.tableIndexHashed   : out = "tableIndexHashed";break;
	   case DatabaseMetaData.tableIndexOther    : out = "tableIndexOther";break;
	   }
	   return out;
   }
   // see parameterMetaData
   public static String getParameterMode(int inVal) {
	   // The labels embed the JDBC constant values, so a recognised mode such as parameterModeOut
	   // reads "Out(4)". Unlike most lookups here, this method never returns null, because of the
	   // default branch.
	   String out = null;
	   switch(inVal) {
	   case  ParameterMetaData.parameterModeUnknown: out = "Unknown(0)";break;
       case  ParameterMetaData.parameterModeIn     : out = "In(1)";break;
       case  ParameterMetaData.parameterModeInOut  : out = "InOut(2)";break;
       case  ParameterMetaData.parameterModeOut    : out = "Out(4)";break;
	   default:
		   final String  FORMAT = UNKNOWN_VALUE;
		   // Unrecognised codes are rendered with UNKNOWN_VALUE, so 3 becomes "unknownValue(3)"
		   // and the result always carries the raw number.
		   out = String.format(FORMAT, inVal);
		   break;
	   }
	   return out;
   }
   
   //See ParameterMetaData
   public static String getParameterNullable(int inVal) {
	   // Follows the pattern of getParameterMode: known nullability codes give labels with their
	   // number in parentheses, so parameterNullable gives "Nullable(1)", and other codes reach
	   // the default.
	   String out = null;
	   switch(inVal) {
	   case ParameterMetaData.parameterNoNulls:        out ="NoNulls(0)";break;
	   case ParameterMetaData.parameterNullable :      out ="Nullable(1)";break;
	   case ParameterMetaData.parameterNullableUnknown:out ="NullableUnknown(2)";break;
	   default:
		   final String  FORMAT = UNKNOWN_VALUE;
		   // For example, 7 becomes "unknownValue(7)", so this method never returns null.
		   out = String.format(FORMAT, inVal);
		   break;
	   }
	   return out;
   }
   
   public static String getResultSetType(int type) {
       //output format is:
	   //TYPE_FORWARD_ONLY
	   //TYPE_SCROLL_INSENSITIVE
	   //TYPE_SCROLL_SENSITIVE

	   String out = null;
	   // Returns null for anything other than the three ResultSet TYPE_* constants.
	   // getResultSetTypeU and getResultSetTypeB rely on that null to choose their fallback.
	   switch (type) {
       case ResultSet.TYPE_FORWARD_ONLY       : out = "TYPE_FORWARD_ONLY";break;
       case ResultSet.TYPE_SCROLL_INSENSITIVE : out = "TYPE_SCROLL_INSENSITIVE";break;
       case ResultSet.TYPE_SCROLL_SENSITIVE   : out = "TYPE_SCROLL_SENSITIVE";break;
	   }
	   return out;
   }
   //see getResultSetType
   public static String getResultSetTypeU(int type) {
	   // Substitutes "TYPE_????" for an unmatched code, so the result is never null.
	   final String un = "TYPE_????";
	   String outString = getResultSetType(type);
	   if (outString == null)
		   outString = un;
	   return outString;
   }
   //see getResultSetType
   public static String getResultSetTypeB(int type) {
	   String outString = getResultSetTypeU(type);
	   final String FORMAT = DESC_AND_VALUE;
	   // DESC_AND_VALUE puts the code after the label. ResultSet.TYPE_FORWARD_ONLY (1003) gives
	   // "TYPE_FORWARD_ONLY(1003)", and an unknown 7 gives "TYPE_????(7)".
	   outString = String.format(FORMAT, outString, type);
	   return outString;
   }
 

   public static String getResultSetConcurrency(int concurrency) {
	   // Returns straight from the switch. The explicit default returns null for any code other
	   // than CONCUR_READ_ONLY and CONCUR_UPDATABLE.
	   switch(concurrency) {
       case ResultSet.CONCUR_READ_ONLY: return "CONCUR_READ_ONLY";
       case ResultSet.CONCUR_UPDATABLE: return "CONCUR_UPDATABLE";
       default                 : return null;
	   }
   }
   
   public static String getResultSetConcurrencyU(int type) {
	   final String un = "CONCUR_????";
	   // A null from getResultSetConcurrency becomes "CONCUR_????", so this method never returns
	   // null.
	   String outString = getResultSetConcurrency(type);
	   if (outString == null)
		   outString = un;
	   return outString;
   }
   
   public static String getResultSetConcurrencyB(int type) {
	   String outString = getResultSetConcurrencyU(type);
	   final String FORMAT = DESC_AND_VALUE;
	   // For example, ResultSet.CONCUR_UPDATABLE (1008) gives "CONCUR_UPDATABLE(1008)", and an
	   // unknown 5 gives "CONCUR_????(5)".
	   outString = String.format(FORMAT, outString, type);
	   return outString;
   }


   public static String getResultSetHoldability(int holdability) {
	   String rsHoldability = null;
	   // Only HOLD_CURSORS_OVER_COMMIT and CLOSE_CURSORS_AT_COMMIT are matched; any other int
	   // leaves the result null.
	   switch(holdability) {
       case ResultSet.HOLD_CURSORS_OVER_COMMIT: rsHoldability = "HOLD_CURSORS_OVER_COMMIT";break;
       case ResultSet.CLOSE_CURSORS_AT_COMMIT:  rsHoldability = "CLOSE_CURSORS_AT_COMMIT";break;
	   }
	   return rsHoldability;
   }
   
   public static String getResultSetHoldabilityU(int type) {
	   // Substitutes "CURSORS_HOLDABILITY_????" whenever getResultSetHoldability returns null.
	   final String un = "CURSORS_HOLDABILITY_????";
	   String outString = getResultSetHoldability(type);
	   if (outString == null)
		   outString = un;
	   return outString;
   }
   
   public static String getResultSetHoldabilityB(int type) {
	   String outString = getResultSetHoldabilityU(type);
	   final String FORMAT = DESC_AND_VALUE;
	   // For example, ResultSet.HOLD_CURSORS_OVER_COMMIT (1) gives "HOLD_CURSORS_OVER_COMMIT(1)",
	   // and 0 gives "CURSORS_HOLDABILITY_????(0)".
	   outString = String.format(FORMAT, outString, type);
	   return outString;
   }
   
   
   public static String getSearchable(short inValue) {
	   // Maps the four DatabaseMetaData searchability constants and returns each label exactly as
	   // written. Unmatched values return null.
	   String out = null;
	   switch (inValue) {
	   case DatabaseMetaData.typePredNone  : out = "typePredNone ";break;
	   case DatabaseMetaData.typePredChar  : out = "typePredChar WHERE Clause Not Supported";break;
	   case DatabaseMetaData.typePredBasic : out = "typePredBasic" ;break;
	   case DatabaseMetaData.typeSearchable : out = "typeSearchable";break;
	   }
	   return out;
   }

   public static String getTransactionIsolationLevel(int level) {
	   // Covers the five Connection isolation constants as exact matches. Unlike the
	   // TKTS_ATTR_TXN_ISOLATION branch of getGetConnAttrAsStr, a combined value such as 6 is not
	   // decoded here and returns null.
	   String transactionIsolationLevel = null;
	   switch(level) {
       case Connection.TRANSACTION_NONE             : transactionIsolationLevel = "TRANSACTION_NONE";break;
       case Connection.TRANSACTION_READ_UNCOMMITTED : transactionIsolationLevel = "TRANSACTION_READ_UNCOMMITTED";break;
       case Connection.TRANSACTION_READ_COMMITTED   : transactionIsolationLevel = "TRANSACTION_READ_COMMITTED";break;
       case Connection.TRANSACTION_REPEATABLE_READ  : transactionIsolationLevel = "TRANSACTION_REPEATABLE_READ";break;
       case Connection.TRANSACTION_SERIALIZABLE     : transactionIsolationLevel = "TRANSACTION_SERIALIZABLE";break;
	   }
	   return transactionIsolationLevel;
   }
   //  see resultsetMetadata
   public static String getNullability(int attr) {
	   // Switches on the ResultSetMetaData column nullability constants but returns ATTRIBUTE_*
	   // labels. Any other value returns null.
	   String out = null;
	   switch(attr) {
       case ResultSetMetaData.columnNoNulls  :out =  "ATTRIBUTE_NO_NULLS";break;
       case ResultSetMetaData.columnNullable :out =  "ATTRIBUTE_NULLABLE";break;
       case ResultSetMetaData.columnNullableUnknown :out =  "ATTRIBUTE_NULLABLE_UNKNOWN";break;
	   }
	   return out;
   }
   
   // see databasemetadata
   public static String getKey(int keyValue) {
	   // The keys are the DatabaseMetaData importedKey* values 0 to 4. Anything else returns null.
	   switch (keyValue) {
	   case DatabaseMetaData.importedKeyCascade: return "IMPORTED KEY CASCADE";
	   case DatabaseMetaData.importedKeyRestrict: return "IMPORTED KEY RESTRICT";
	   case DatabaseMetaData.importedKeySetNull: return "IMPORTED KEY SET NULL";
	   case DatabaseMetaData.importedKeyNoAction: return "IMPORTED KEY NO ACTION";
	   case DatabaseMetaData.importedKeySetDefault: return "IMPORTED KEY SET DEFAULT";
	   }
       return null;
   }
   // see databasemetadata
   public static String getFunctionColumnType(int funcColValue) {
	   // The five functionColumn* constants and functionReturn are matched by direct return. The
	   // trailing return null covers every other value.
	   switch( funcColValue) {
	   case DatabaseMetaData.functionColumnUnknown : return "FUNCTION_COLUMN_UNKNOWN";
	   case DatabaseMetaData.functionColumnIn: return "FUNCTION_COLUMN_IN";
	   case DatabaseMetaData.functionColumnInOut: return "FUNCTION_COLUMN_IN_OUT";
	   case DatabaseMetaData.functionColumnOut: return "FUNCTION_COLUMN_OUT";
	   case DatabaseMetaData.functionReturn: return "FUNCTION_RETURN";
	   case DatabaseMetaData.functionColumnResult: return "FUNCTION_COLUMN_RESULT";
	   }
	   return null;
   }
   // see databasemetadata
   public static String getFunctionColumnNullability(int funcColValue) {
	   // Only the three function nullability constants are named; other values give null.
	   switch( funcColValue) {
	   case DatabaseMetaData.functionNoNulls        : return "FUNCTION_NO_NULLS";
	   case DatabaseMetaData.functionNullable       : return "FUNCTION_NULLABLE";
	   case DatabaseMetaData.functionNullableUnknown: return "FUNCTION_NULLABLE_UNKNOWN";
	   }
       return null;
   }
   // see databasemetadata
   public static String getFunctionType(int funcTypeValue) {
	   // Recognises the three DatabaseMetaData function result kinds; any other int returns null.
	   switch( funcTypeValue) {
	   case DatabaseMetaData.functionResultUnknown: return "FUNCTION_RESULT_UNKNOWN";
	   case DatabaseMetaData.functionNoTable: return "FUNCTION_NO_TABLE";
	   case DatabaseMetaData.functionReturnsTable: return "FUNCTION_RETURNS_TABLE";
	   }
	   return null;
   }
   // see databasemetadata
   public static String getDeferrability(short inVal) {
	   // Matches the three importedKey deferrability constants. These are separate from the
	   // importedKey* rule values used by getDeleteRule and getKey. Unmatched values return null.
	   String out = null;
	   switch(inVal) {
	   case DatabaseMetaData.importedKeyInitiallyDeferred: out = "IMPORTED_KEY_INITIALLY_DEFERRED";break;
	   case DatabaseMetaData.importedKeyInitiallyImmediate: out =  "IMPORTED_KEY_INITIALLY_IMMEDIATE";break;
	   case DatabaseMetaData.importedKeyNotDeferrable: out =  "IMPORTED_KEY_NOT_DEFERRABLE";break;
	   }
	   return out;
   }
   // databasemetadata
   public static String getProcedureColumnType(int procColValue) {
	   // Names the six procedure column kinds; any other value reaches the final return null.
	   switch( procColValue) {
	   case DatabaseMetaData.procedureColumnUnknown: return "PROCEDURE_COLUMN_UNKNOWN";
	   case DatabaseMetaData.procedureColumnIn: return "PROCEDURE_COLUMN_IN";
	   case DatabaseMetaData.procedureColumnInOut: return "PROCEDURE_COLUMN_IN_OUT";
	   case DatabaseMetaData.procedureColumnResult: return "PROCEDURE_COLUMN_RESULT";
	   case DatabaseMetaData.procedureColumnOut: return "PROCEDURE_COLUMN_OUT";
	   case DatabaseMetaData.procedureColumnReturn: return "PROCEDURE_COLUMN_RETURN";
	   }
       return null;
   }
   // databasemetadata
   public static String getProcedureColumnNullability(int procColValue) {
	   // Only the three procedure nullability constants are named; other values give null.
	   switch( procColValue) {
	   case DatabaseMetaData.procedureNoNulls        : return "PROCEDURE_NO_NULLS";
	   case DatabaseMetaData.procedureNullable       : return "PROCEDURE_NULLABLE";
	   case DatabaseMetaData.procedureNullableUnknown: return "PROCEDURE_NULLABLE_UNKNOWN";
	   }
       return null;
   }
   
   // databasemetadata
   public static String getProcedureType( short procTypeValue) {
	   // Recognises the three DatabaseMetaData procedure result kinds; anything else leaves the
	   // result null.
	   String procedureType = null;
	   switch(procTypeValue) {
	   case DatabaseMetaData.procedureResultUnknown: procedureType = "PROCEDURE_RESULT_UNKNOWN";break;
	   case DatabaseMetaData.procedureNoResult : procedureType = "PROCEDURE_NO_RESULT";break;
	   case DatabaseMetaData.procedureReturnsResult: procedureType = "PROCEDURE_RETURNS_RESULT";break;
	   }
	   return procedureType;
   }

   //see DatabaseMetaData
   public static String getPseudoColumn(short pseudoColValue) {
	   // Maps the three versionColumn* constants; other values return null.
	   String pseudoColumn = null;
	   switch(pseudoColValue) {
	   case DatabaseMetaData.versionColumnUnknown: pseudoColumn = "VERSION_COLUMN_UNKNOWN";break;
	   case DatabaseMetaData.versionColumnNotPseudo: pseudoColumn = "VERSION_COLUMN_NOT_PSEUDO";break;
	   case DatabaseMetaData.versionColumnPseudo: pseudoColumn = "VERSION_COLUMN_PSEUDO";break;
	   }
       return pseudoColumn;
   }


   // SQL type code to type name
   public static String getSQLTypeString(int sqlType) {
	  // Switches on literal type codes rather than named constants. Every branch assigns a label,
	  // and the default builds one from t_unknown_sqlType, so this method never returns null. For
	  // example, 12 gives "VARCHAR", -5 gives "BIGINT" and 9999 gives "UNKNOWN SQLType:9999".
	  String outString = null;
      switch (sqlType) {
      case 0          : outString =  t_null; break;
      case -5         : outString =  t_bigint; break;
      case -2         : outString =  t_binary; break;
      case -7         : outString =  t_bit; break;
      case 2004       : outString =  t_blob; break;
      case 16         : outString =  t_boolean; break;
      case 1          : outString =  t_char; break;
      case 2005       : outString =  t_clob; break;
      case 70         : outString =  t_datalink; break;
      case 91         : outString =  t_date; break;
      case 3          : outString =  t_decimal; break;
      case 2001       : outString =  t_distinct; break;
      case 8          : outString =  t_double;break;
      case 6          : outString =  t_float; break;
      case 4          : outString =  t_integer; break;
      case 2000       : outString =  t_java_object; break;
      case -16        : outString =  t_longnvarchar; break;
      case -4         : outString =  t_longvarbinary; break;
      case -1         : outString =  t_longvarchar; break;
      case -15        : outString =  t_nchar; break;
      case 2011       : outString =  t_nclob; break;
      case 2003       : outString =  t_array; break;
      case 2          : outString =  t_numeric; break;
      case -9         : outString =  t_nvarchar; break;
      case 1111       : outString =  t_other; break;
      case 7          : outString =  t_real; break;
      case 2006       : outString =  t_ref; break;
      case -8         : outString =  t_rowid; break;
      case 5          : outString =  t_smallint; break;
      case 92         : outString =  t_time; break;
      case 93         : outString =  t_timestamp; break;
      case -6         : outString =  t_tinyint; break;
      case -3         : outString =  t_varbinary; break;
      case 12         : outString =  t_varchar; break;
      case -10        : outString =  t_wlongvarchar; break;
      default : outString = t_unknown_sqlType + sqlType; break;
      }
      return outString;
    }
   //see getSQLTypeString
   public static String getSQLTypeStringAndNumber(int sqlType) {
	   // Appends the code in parentheses to the getSQLTypeString label. For example, 4 gives
	   // "INTEGER(4)", and an unknown 9999 gives "UNKNOWN SQLType:9999(9999)".
	   String out = getSQLTypeString(sqlType);
       if (out != null) {
    	   out += "(" + sqlType + ")";
       }
       return out;
   }

   public static String getUpdateRule(short inVal) {
	   // Returns the same constant names as getDeleteRule for the five importedKey* rule values;
	   // unmatched values return null.
	   String out = null;
	   switch(inVal) {
	   case DatabaseMetaData.importedKeyCascade : out = "importedKeyCascade";break;
	   case DatabaseMetaData.importedKeyRestrict: out = "importedKeyRestrict";break;
	   case DatabaseMetaData.importedKeySetNull : out = "importedKeySetNull";break;
	   case DatabaseMetaData.importedKeyNoAction: out = "importedKeyNoAction";break;
	   case DatabaseMetaData.importedKeySetDefault: out =  "importedKeySetDefault";break;
	   }
	   return out;
   }
   
   //See DatabaseMetaData
   public static String getUpdateRuleDesc(short inVal) {
	   // Uses the same five cases as getUpdateRule but yields sentences describing the update
	   // behaviour. The text is returned exactly as stored, and unmatched values return null.
	   String out = null;
	   switch(inVal) {
	   case DatabaseMetaData.importedKeyCascade  : out = "change imported key to agree with parent key update";break;
	   case DatabaseMetaData.importedKeyRestrict : out = "ame as importedKeyNoAction (for ODBC 2.x compatibility)";break;
	   case DatabaseMetaData.importedKeySetNull  : out = "change imported key to NULL if its parent key has been updated";break;
	   case DatabaseMetaData.importedKeyNoAction : out = "do not allow update of parent key if it has been imported";break;
	   case DatabaseMetaData.importedKeySetDefault : out = "hange imported key to default values if its parent key has been updated";break;
	   }
	   return out;
   }
   
   
   // TKTS extension of JDBC
   public static String getGetConnAttrAsStr(int inAttr, int inVal) {
	   // valueEnumerated selects the output format. True means inVal is shown as a named value
	   // through KEYWORD_DESC_VALUE; false means it is a plain number shown through KEYWORD_VALUE.
	   boolean valueEnumerated = true;   
	   // Both names start as UNKNOWN, so an unrecognised attribute, or an enumerated attribute
	   // whose value has no case, still formats. For example, attribute 999 with value 5 gives
	   // "UNKNOWN(999)=UNKNOWN(5)".
	   String outVal = UNKNOWN;
	   String outAttr = UNKNOWN;
	   switch(inAttr) {
	   case 101 :
		   outAttr = "TKTS_ATTR_ACCESS_MODE";
		   // Values other than 0 and 1 leave outVal as UNKNOWN.
		   if (inVal == 1) outVal = "READ_ONLY";
		   if (inVal == 0) outVal = "READ_WRITE";
		   break;
	   case 102 :
		   outAttr = "TKTS_ATTR_AUTOCOMMIT";
           switch (inVal)
           {
		   case 1: outVal = "ON"; break;
		   case 0: outVal = "OFF";break;
		   case 2: outVal = "2PHASE"; break;
           }
		   break;
	   case 103 :
		   outAttr = "TKTS_ATTR_LOGIN_TIMEOUT";
		   // Timeouts, sizes and similar numeric attributes skip value naming and print the raw
		   // number. For example, 103 with 30 gives "TKTS_ATTR_LOGIN_TIMEOUT(103)=30".
		   valueEnumerated = false;
		   break;
	   case 108 :
		   outAttr = "TKTS_ATTR_TXN_ISOLATION";
		   /*
		    *  readUncommited    =      1 = 0x1;
			   readCommited      =      2 = 0x2;
			   repeatedRead      =      4 = 0x4;
			   serializeable     =      8 = 0x8;
		    */
		   outVal = "";
		   // Treats inVal as a bit set of the Connection isolation constants and appends a name
		   // for each set bit, in ascending bit order. For example, 6 gives "READ_COMMITTED
		   // REPEATABLE_READ " with a trailing space. A value of 0 leaves outVal empty, giving
		   // "TKTS_ATTR_TXN_ISOLATION(108)=(0)".
		   if ((inVal & Connection.TRANSACTION_READ_UNCOMMITTED) > 0)  outVal+="READ_UNCOMMITTED ";
		   if ((inVal & Connection.TRANSACTION_READ_COMMITTED  ) > 0)  outVal+="READ_COMMITTED ";
		   if ((inVal & Connection.TRANSACTION_REPEATABLE_READ ) > 0)  outVal+="REPEATABLE_READ ";
		   if ((inVal & Connection.TRANSACTION_SERIALIZABLE    ) > 0)  outVal+="SERIALIZABLE";
		   break;
	   case 110 :
		   outAttr = "TKTS_ATTR_TKTS_CURSORS";
		   // Codes 0 to 2 are named; anything else keeps UNKNOWN.
		   switch (inVal) {
		   case 2 : outVal = "TKTS_CUR_USE_DRIVER";break;
		   case 1 : outVal = "TKTS_CUR_USE_TKTS";break;
		   case 0 : outVal = "TKTS_CUR_USE_IF_NEEDED";break;
		   }
		   break;
	   case 112 :
		   outAttr = "TKTS_ATTR_PACKET_SIZE";
		   valueEnumerated = false;
		   break;
	   case 113 :
		   outAttr = "TKTS_ATTR_CONNECTION_TIMEOUT";
		   valueEnumerated = false;
		   break;
	   case 10014 :
		   outAttr = "TKTS_ATTR_METADATA_ID";
		   valueEnumerated = false;
		   break;
	   case 20025 :
		   outAttr = "TKTS_ATTR_COMPRESS";
		   // Only 1 and 2 are named, so 0 or any other value prints as UNKNOWN, as in
		   // "TKTS_ATTR_COMPRESS(20025)=UNKNOWN(0)".
		   if (inVal == 1) outVal = "FAST";
		   if (inVal == 2) outVal = "BEST";
		   break;
   
	   }
	   String FORMAT;
	   String outStr;
	   // In the enumerated form, inVal is passed a second time to fill the parentheses after the
	   // value name. KEYWORD_DESC_VALUE therefore takes four arguments, while KEYWORD_VALUE takes
	   // three.
	   if (valueEnumerated) {
		   FORMAT = KEYWORD_DESC_VALUE;
		   outStr = String.format(FORMAT,outAttr, inAttr, outVal, inVal);
	   } else {
		   FORMAT = KEYWORD_VALUE;
		   outStr = String.format(FORMAT, outAttr, inAttr, inVal);
		   
	   }
	   return outStr;
   }
   // tkts ext of jdbc
   public static TypesHelper getGetStmtAttrAsStr(int inAttr, int inVal) {
	   // return a instance with relevant info.
	   boolean valueEnumerated = true;   
	   // Each call builds a new instance, so the key, value and pair fields of earlier results are
	   // never overwritten.
	   TypesHelper outTH = new TypesHelper();
	   // As in getGetConnAttrAsStr, both names default to UNKNOWN. Attributes that name no values,
	   // such as TKTS_ATTR_MAX_ROWS, keep valueEnumerated true, so their value renders as
	   // "UNKNOWN(n)".
	   String outVal = UNKNOWN;
	   String outAttr = UNKNOWN;
	   switch(inAttr) {
	   case 0 :
		   outAttr = "TKTS_ATTR_QUERY_TIMEOUT";
		   // Numeric attributes clear valueEnumerated so the value field holds only the number.
		   // For example, attribute 0 with value 30 gives value "30".
		   valueEnumerated = false;
		   break;
	   case 1 :
		   outAttr = "TKTS_ATTR_MAX_ROWS";
		   break;
	   case 2 :
		   outAttr = "TKTS_ATTR_NOSCAN";
		   if (inVal == 0) outVal = "NOSCAN_OFF";
		   if (inVal == 1) outVal = "NOSCAN_ON";
		   break;
	   case 3 :
		   outAttr = "TKTS_ATTR_MAX_LENGTH";
		   break;
	   case 4 :
		   outAttr = "TKTS_ATTR_ASYNC_ENABLE";
		   break;
	   case 5 :
		   outAttr = "TKTS_ATTR_ROW_BIND_TYPE";
		   break;
	   case 6 :
		   outAttr = "TKTS_ATTR_CURSOR_TYPE";
		   // Codes 0 to 3 are named. The cases are listed out of numeric order, so match them by
		   // number.
		   switch(inVal) {
		   case 2 : outVal = "DYNAMIC";break;
		   case 0 : outVal = "FORWARD_ONLY";break;
		   case 1 : outVal = "KEYSET_DRIVEN";break;
		   case 3 : outVal = "STATIC";break;
		   }
		   break;
	   case 7 :
		   outAttr = "TKTS_ATTR_CONCURRENCY";
		   // Codes 0 to 4 are named, again out of numeric order; any other value keeps UNKNOWN.
		   switch(inVal) {
		   case 1 : outVal = "READ_ONLY";break;
		   case 3 : outVal = "ROWVER";break;
		   case 2 : outVal = "LOCK";break;
		   case 0 : outVal = "UNSPECIFIED";break;
		   case 4 : outVal = "VALUE";break;
		   }
		   break;
	   case 8 :
		   outAttr = "TKTS_ATTR_KEYSET_SIZE";
		   break;
	   case 9 :
		   outAttr = "TKTS_ROWSET_SIZE";
		   break;
	   case 10 :
		   outAttr = "TKTS_ATTR_SIMULATE_CURSOR";
		   break;
	   case 11 :
		   outAttr = "TKTS_ATTR_RETRIEVE_DATA";
		   break;
	   case 12 :
		   outAttr = "TKTS_ATTR_USE_BOOKMARKS";
		   switch (inVal) {
		   case 0 : outVal = "OFF";break;
		   case 1 : outVal = "ON";break;
		   case 2 : outVal = "VARIABLE";break;
		   }
		   break;
	   case 13 :
		   outAttr = "TKTS_GET_BOOKMARK";
		   break;
	   case 14 :
		   outAttr = "TKTS_ATTR_ROW_NUMBER";
		   valueEnumerated = false;
		   break;
	   case 15 :
		   outAttr = "TKTS_ATTR_ENABLE_AUTO_IPD";
		   break;
	   case 16 :
		   outAttr = "TKTS_ATTR_FETCH_BOOKMARK_PTR";
		   break;
	   case 17 :
		   outAttr = "TKTS_ATTR_PARAM_BIND_OFFSET_PTR";
		   break;
	   case 18 :
		   outAttr = "TKTS_ATTR_PARAM_BIND_TYPE";
		   break;
	   case 19 :
		   outAttr = "TKTS_ATTR_PARAM_OPERATION_PTR";
		   break;
	   case 20 :
		   outAttr = "TKTS_ATTR_PARAM_STATUS_PTR";
		   break;
	   case 21 :
		   outAttr = "TKTS_ATTR_PARAMS_PROCESSED_PTR";
		   break;
	   case 22 :
		   outAttr = "TKTS_ATTR_PARAMSET_SIZE";
		   valueEnumerated = false;
		   break;
	   case 23 :
		   outAttr = "TKTS_ATTR_ROW_BIND_OFFSET_PTR";
		   break;
	   case 24 :
		   outAttr = "TKTS_ATTR_ROW_OPERATION_PTR";
		   break;
	   case 25 :
		   outAttr = "TKTS_ATTR_ROW_STATUS_PTR";
		   break;
	   case 26 :
		   outAttr = "TKTS_ATTR_ROWS_FETCHED_PTR";
		   break;
	   case 27 :
		   outAttr = "TKTS_ATTR_ROW_ARRAY_SIZE";
		   valueEnumerated = false;
		   break;
	   case 10010 :
		   outAttr = "TKTS_ATTR_APP_ROW_DESC";
		   break;
	   case 10011 :
		   outAttr = "TKTS_ATTR_APP_PARAM_DESC";
		   break;
	   case 10012 :
		   outAttr = "TKTS_ATTR_IMP_ROW_DESC";
		   break;
	   case 10013 :
		   outAttr = "TKTS_ATTR_IMP_PARAM_DESC";
		   break;
	   case 20311 :
		   outAttr = "TKTS_ATTR_BM_HANDLE";
		   valueEnumerated = false;
		   break;
	   case 20312 :
		   outAttr = "TKTS_ATTR_BM_NOCOPY";
		   valueEnumerated = false;
		   break;                               
	   // Negative attribute codes are matched like the others, and values outside the listed ones
	   // keep UNKNOWN.
	   case -2 :
		   outAttr = "TKTS_ATTR_CURSOR_SENSITIVITY";
		   if (inVal == 0)   outVal = "UNSPECIFIED";
		   if (inVal == 1)   outVal = "INSENSITIVE";
		   if (inVal == 2)   outVal = "SENSITIVE";
		   break;
	   case -1 :
		   outAttr = "TKTS_ATTR_CURSOR_SCROLLABLE";
		   if (inVal == 0)   outVal = "NONSCROLLABLE";
		   if (inVal == 1)   outVal = "SCROLLABLE";
		   break;	
	   }
	   String format = DESC_AND_VALUE;
	   // The key always uses DESC_AND_VALUE, for example "TKTS_ATTR_CURSOR_TYPE(6)".
	   outTH.key = String.format(format, outAttr, inAttr);
	   // For attribute 6 with value 3, value becomes "STATIC(3)". For a non-enumerated attribute,
	   // the format switches to VALUE and only the number is kept.
	   if (valueEnumerated)
		   outTH.value = String.format(format, outVal, inVal);
	   else {
		   format = VALUE;
		   outTH.value = String.format(format, inVal);
	   }
	   // pair is built after both parts are set, giving for example
	   // "TKTS_ATTR_CURSOR_TYPE(6)=STATIC(3)". None of the three fields is null on a returned
	   // instance.
	   outTH.pair  = outTH.key + "=" + outTH.value;
	   return outTH;
   }
   //tkts interface
   public static String getTktsStatus(int inStatus) {
	   String tktsERROR             = "TKTS_ERROR_VALUE";
	   String tktsINVALID_HANDLE    = "TKTS_INVALID_HANDLE_VALUE";
	   String tktsNEED_DATA_VALUE   = "TKTS_NEED_DATA_VALUE";
	   String tktsNO_DATA_VALUE     = "TKTS_NO_DATA_VALUE";
	   String tktsNULL_DATA         = "TKTS_NULL_DATA";
	   String tktsSTILL_EXECUTING   = "TKTS_STILL_EXECUTING_VALUE";
	   String tktsSUCCESS           = "SUCCESS";
	   String tktsSUCCESS_WITH_INFO = "SUCCESS_WITH_INFO";
	   String tktsUNKNOWN           = "????";
	   
	   String outStatus   = null;
	   // Maps the fixed TKTS return codes listed below to names. The default gives "????", so the
	   // method never returns null.
	   switch (inStatus) {
	   case -2130708478 : outStatus = tktsERROR;break;
	   case -2130708477 : outStatus = tktsINVALID_HANDLE;break;
	   case -2130708475 : outStatus = tktsNEED_DATA_VALUE;break;
	   case -2130708476 : outStatus = tktsNO_DATA_VALUE;break;
	   case -1          : outStatus = tktsNULL_DATA;break;
	   case -2130708474 : outStatus = tktsSTILL_EXECUTING;break;
	   case 0           : outStatus = tktsSUCCESS;break;
	   case -2130708479 : outStatus = tktsSUCCESS_WITH_INFO;break;
	   default          : outStatus = tktsUNKNOWN;break;
	   }

	   final String FORMAT = "%s(%s)";
	   // The %s conversion formats the int as its decimal text, so the raw status follows the
	   // name. For example, 0 gives "SUCCESS(0)", and an unlisted 42 gives "????(42)".
	   final String outStr = String.format(FORMAT, outStatus, inStatus);
	   return outStr;
   }
   
   public static String getSignText(boolean isSigned) {
	   // Chooses between two fixed labels; there is no null or unknown case.
	   if (isSigned)
		   return "SIGNED";
	   return "UNSIGNED";
   }

}
