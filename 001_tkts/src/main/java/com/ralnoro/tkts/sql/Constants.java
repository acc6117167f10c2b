/*
 * Collects the fixed values that a JDBC driver's classes share: connection-property keywords and
 * their allowed values, numeric attribute, info and free-statement codes, message and error ids,
 * SQLSTATE strings, type codes, and the numeric limits used when converting values. The class
 * declares only static fields and one nested enum, so callers read values by name and nothing here
 * depends on the order of calls. Most fields are compile-time constants, which javac copies into
 * every class that reads them, so a changed value reaches those classes only when they are
 * recompiled as well. The boxed numbers, the BigDecimal limits and the int arrays are objects,
 * built once when the class is first initialized.
 */
package com.ralnoro.tkts.sql;

import java.math.BigDecimal;

/**
 * This class defines a list of constants used in the Federation Server JDBC.
 */
public class Constants
{
  /**
   * A fixed identifier in GUID form, kept as plain text; nothing in this class parses or splits
   * it, so it can only be passed on or compared as one whole string.
   */
  public static final String FEDSERVER_IOM_CLASSID = "E803E04B-AAF0-4C74-86A6-F7008AA702DC";
  /**
   * The three operation codes are 0, 1 and 2, one per row change; any new operation needs a value
   * distinct from these, or a switch over them cannot tell the cases apart.
   */
  static public final int RESULT_SET_OPERATION_INSERT = 0;
  static public final int RESULT_SET_OPERATION_UPDATE = 1;
  static public final int RESULT_SET_OPERATION_DELETE = 2;

  /**
   * Connection keywords are lowercase strings and String.equals is case-sensitive, so they match
   * only text spelled exactly the same way; SERVER and PROP_SERVER both hold "server", so either
   * name gives the same key.
   */
  static public final String DRIVER = "driver";
  static public final String UID = "uid";
  static public final String PWD = "pwd";
  /**
   * A fixed run of eight asterisks that does not depend on the real password, so its length and
   * content say nothing about the secret it stands beside.
   */
  static public final String PWD_VALUE = "********";
  static public final String SERVER = "server";
  static public final String SASCATALOG = "catalog";
  static public final String FILEDSN = "filedsn";
  static public final String DSN = "dsn";
  static public final String SAVEFILE = "savefile";
  static public final String CONOPTS = "conopts";
  static public final String SCHEMA = "schema";
  static public final String DIALECT = "dialect";
  //SD_SAS1 is for first method, uses TKTS mappings
  //SD_NATIVE is for second method, uses SAS data types in the result set via calls to IOM
  //SD_DS2 is for CA feature
  static public final String SD_SAS1 = "TKTS_SD_SAS1";
  /**
   * Each dialect value is "TKTS_" followed by the rest of its constant name, so the three strings
   * are distinct and an exact text match tells them apart.
   */
  static public final String SD_NATIVE = "TKTS_SD_NATIVE";
  static public final String SD_DS2 = "TKTS_SD_DS2";
  static public final String DATABASE = "database";
  /**
   * A fully qualified class name held as text, in package com.ralnoro.tkts, one level above this
   * class's own package; renaming or moving that class requires changing this string by hand,
   * since the compiler does not check it.
   */
  static public final String DRIVER_NAME = "com.ralnoro.tkts.TKTSDriver";
  static public final String IOM_APPLICATIONNAME = "applicationname";
  static public final String PROP_APPLICATION_NAME = "APPLICATION_NAME";
  /**
   * A String.format pattern with two %s slots; for example, formatting it with 4 and 2 yields
   * "FEDSRV_JDBC_V4R2", and supplying fewer than two arguments makes String.format throw
   * MissingFormatArgumentException.
   */
  static public final String APPL_NAME_FORMAT = "FEDSRV_JDBC_V%sR%s";

  /**
   * Zero, the first position, held apart from PROP_APPLICATION_NAME, which is the key text itself
   * rather than a position.
   */
  static public final int PROP_APPLICATION_NAME_INDEX = 0;
  /**
   * The compress keyword takes one of three text values here, while the numeric
   * TKTS_ATTR_COMPRESS_FAST and TKTS_ATTR_COMPRESS_BEST give only 1 and 2, so "none" has no
   * numeric counterpart in this class.
   */
  static public final String PROP_COMPRESS = "compress";
  static public final String PROP_COMPRESS_BEST = "best";
  static public final String PROP_COMPRESS_FAST = "fast";
  static public final String PROP_COMPRESS_NONE = "none";
  static public final String PROP_CONSTRING = "constring";
  /**
   * PROP_USER ("user") and PROP_USER_NAME ("userName") are two different keys, not aliases, so a
   * lookup under one does not find a value stored under the other.
   */
  static public final String PROP_USER = "user";
  static public final String PROP_USER_NAME = "userName";
  static public final String PROP_PASSWORD = "password";
  static public final String PROP_CURSOR_TYPE = "cursorType";
  /**
   * This is the key text "defaultFetchSize"; the number 100 used when no size is given lives
   * separately in DEFAULT_FETCH_SIZE.
   */
  static public final String PROP_DEFAULT_FETCH_SIZE = "defaultFetchSize";
  static public final String PROP_USE_SSPI = "usesspi";
  static public final String PROP_SPN = "spn";
  static public final String PROP_TRUSTED = "trusted";
  /**
   * Unlike most keys here this one is uppercase, and its three values, summary, details and off,
   * are lowercase, so exact spelling matters on both sides under a case-sensitive comparison.
   */
  static public final String PROP_MEASUREMENTS = "MEASUREMENTS";
  static public final String PROP_MEASUREMENTS_SUMMARY = "summary";
  static public final String PROP_MEASUREMENTS_DETAILS = "details";
  static public final String PROP_MEASUREMENTS_OFF = "off";
  /**
   * The key is uppercase, while its text values, TKTS_NB_ANSI_STR, TKTS_NB_MISSING_STR and
   * TKTS_NB_DEFAULT_STR, are lowercase and pair with the numeric codes TKTS_NB_ANSI,
   * TKTS_NB_MISSING and TKTS_NB_DEFAULT.
   */
  static public final String PROP_NULL_BEHAVIOR = "NULL_BEHAVIOR";
  /**
   * Schema scope takes the text "all" or "default"; PROP_SCHEMA_SCOPE_DEF holds "default", the
   * same text as TKTS_NB_DEFAULT_STR, though the two belong to different keys.
   */
  static public final String PROP_SCHEMA_SCOPE = "SCHEMA_SCOPE";
  static public final String PROP_SCHEMA_SCOPE_ALL = "all";
  static public final String PROP_SCHEMA_SCOPE_DEF = "default";
  /**
   * These equal what Boolean.toString returns for true and false, so a value written with
   * Boolean.toString matches them directly.
   */
  static public final String PROP_VALUE_TRUE = "true";
  static public final String PROP_VALUE_FALSE = "false";
  static public final String PROP_PROXYLIST = "proxylist";
  static public final String PROP_SERVER = "server";
  static public final String PROP_PORT = "port";
  /**
   * The default port is stored as text, so it must be parsed before use;
   * Integer.parseInt(PROP_PORT_DEFAULT) gives 21032, which lies inside the TCP range 0 to 65535.
   */
  static public final String PROP_PORT_DEFAULT = "21032";
  static public final String PROP_CONN_LOGGING = "logLevel";
  /**
   * PROP_FLUSH, PROP_IS_DEBUG_ALL and PROP_UNIT are the key texts "flush", "debugAll" and
   * "debugUnit", in the same camel-case style as "logLevel".
   */
  static public final String PROP_FLUSH = "flush";
  static public final String PROP_IS_DEBUG_ALL = "debugAll";
  /**
   * YES and NO are full uppercase words, while Y and N are single letters; TKTS_Y and TKTS_N
   * further down hold the same "Y" and "N", and as compile-time constants they are the same
   * interned String objects.
   */
  static public final String YES = "YES";
  static public final String NO = "NO";
  static public final String Y = "Y";
  static public final String N = "N";
  static public final String PROP_UNIT = "debugUnit";
  /**
   * Measurement units in declaration order: 0 nanoseconds, 1 milliseconds, 2 seconds, 3 minutes;
   * the UNIT_ strings below follow the same order, so code 2 goes with "s".
   */
  static public final int MEASUREMENT_NANOSEC = 0;
  static public final int MEASUREMENT_MILLISEC = 1;
  static public final int MEASUREMENT_SEC = 2;
  static public final int MEASUREMENT_MIN = 3;
  /**
   * Short unit labels; "s" and "min" differ in length, so code that pads or aligns output must not
   * assume a fixed label width.
   */
  static public final String UNIT_NANOSEC = "ns";
  static public final String UNIT_MILLISEC = "ms";
  static public final String UNIT_SEC = "s";
  static public final String UNIT_MIN = "min";
  /**
   * Sign labels as uppercase words; String.equals will not match "signed" written in lowercase.
   */
  static public final String SIGNED = "SIGNED";
  static public final String UNSIGNED = "UNSIGNED";
  /**
   * A camel-case key that differs from PROP_CONN_LOGGING ("logLevel"), so the two settings are
   * read under separate names.
   */
  static public final String PROP_ALL_LOGGING = "dfsJDBCLoggingEnabled";

  // Values telling how the driver should process TKTS cursors.
  static public final String TKTS_CUR_USE_TKTS = "TKTS_CUR_USE_TKTS";
  /**
   * Each cursor-handling value is the same text as its own constant name, so the three strings are
   * distinct and can be matched exactly.
   */
  static public final String TKTS_CUR_USE_DRIVER = "TKTS_CUR_USE_DRIVER";
  static public final String TKTS_CUR_USE_IF_NEEDED = "TKTS_CUR_USE_IF_NEEDED";

  static public final String TRACEFILE = "tracefile";
  /**
   * Fetch size and batch size are both 100 but kept as two constants, so either can change without
   * touching the other.
   */
  static final public int DEFAULT_FETCH_SIZE = 100;
  static final public int DEFAULT_BATCHSIZE = 100;
//  defer batch size is used to determine if we should defer calls to the  execstmt
//  until getting any statement attribute calls.
  static final public int DEFER_BATCHSIZE = -1;
  /**
   * "path" and "db" are short lowercase keys, distinct from DATABASE ("database") declared above.
   */
  static public final String PATH = "path";
  static public final String DB = "db";

// This tag will be used in the formatMessage utility to denote the Arguments...
  static public final String MESSAGE_ARGS = "<_?_>";
  static public final String EMPTY_STRING = "";
  /**
   * The same four characters String.valueOf returns for a null object reference, so text built
   * from null matches this value.
   */
  static public final String NULL_PTR_STRING = "null";
  static public final String COMMA = ",";
  static public final String DOT = ".";
  static public final String ASTERISK = "*";
  /**
   * The percent sign and underscore are the wildcards of SQL LIKE patterns, which JDBC metadata
   * calls also use for name patterns; a name that contains either character literally must be
   * escaped to match only itself.
   */
  static public final String PERCENT = "%";
  static public final String UNDERSCORE = "_";
  /**
   * Four question marks; UNKNOWN_STR below is defined as this same constant, so changing this text
   * changes both.
   */
  static public final String QUESTION_MARKS = "????";

  /**
   * Each label ends with a colon, so text placed after it needs its own separating space;
   * EXCEPTION_LANG begins with the class name java.lang.Exception.
   */
  static public final String EXCEPTION = "Exception:";
  static public final String EXCEPTION_LANG = "java.lang.Exception Error:";
  static public final String SQLEXCEPTION = "SQLException:";
  static public final String CAUSE = "Cause:";
  static public final String ERRORCODE = "ErrorCode:";
  static public final String MESSAGE = "Message:";
  static public final String SQLSTATE = "SQLState:";
  static public final String TRACEBACK = "StackTrace:";

  /**
   * Quoted, colon-joined layouts for one to six values; for example String.format(FORMAT2, "a",
   * "b") yields 'a':'b', and FORMATn needs at least n arguments, since String.format ignores extra
   * ones but throws on too few.
   */
  static public final String FORMAT1 = "'%s'";
  static public final String FORMAT2 = "'%s':'%s'";
  static public final String FORMAT3 = "'%s':'%s':'%s'";
  static public final String FORMAT4 = "'%s':'%s':'%s':'%s'";
  static public final String FORMAT5 = "'%s':'%s':'%s':'%s':'%s'";
  static public final String FORMAT6 = "'%s':'%s':'%s':'%s':'%s':'%s'";

  //special binding names for getResultsSetMetaData
  static public final String NOSPECIALBINDING_STR = "";
  /**
   * These texts match the names of the mdTypes constants below, so mdTypes.valueOf(TABLETYPES_STR)
   * returns mdTypes.TABLETYPES; NOSPECIALBINDING_STR does not match the name NOSPECIALBINDING, so
   * that pair does not resolve through valueOf.
   */
  static public final String TABLETYPES_STR = "TABLETYPES";
  static public final String TYPEINFO_STR = "TYPEINFO";
  static public final String SCHEMAS_STR = "SCHEMAS";
  static public final String CATALOGS_STR = "CATALOGS";
  static public final String COLUMNS_STR = "COLUMNS";
  static public final String UDT_STR = "UDT";
  static public final String PROC_COLUMNS_STR = "PROC_COLUMNS";
  static public final String UDT_ATTRIBUTES_STR = "UDT_ATTRIBUTES_TYPE";
  static public final String SUPERTABLE_TYPE_STR = "SUPERTABLE_TYPE";
  static public final String SUPERTYPE_TYPE_STR = "SUPERTYPE_TYPE";
  static public final String INDEX_INFO_STR = "INDEX_INFO";
  static public final String TABLES_STR = "TABLES";
  static public final String CROSSREFERENCE_STR = "CROSSREFERENCE";

  /**
   * Enum constants get ordinals from their declaration order, NOSPECIALBINDING at 0 and
   * VERSIONCOLUMNS at 24, so inserting or reordering entries changes every later ordinal and any
   * stored ordinal or EnumMap order that relies on it.
   */
  static public enum mdTypes { NOSPECIALBINDING, BESTROWIDENTIFIER, CATALOGS, CLIENTINFOPROPERTIES,
    COLUMNPRIVILEGES, COLUMNS, CROSSREFERENCE, EXPORTEDKEYS,
    FUNCTIONS, FUNCTIONCOLUMNS, IMPORTEDKEYS, INDEX_INFO,
    PRIMARYKEYS, PROC_COLUMNS, PROCEDURES, SCHEMAS,
    SUPERTABLE_TYPE, SUPERTYPE_TYPE, TABLEPRIVILEGES, TABLES,
    TABLETYPES, TYPEINFO, UDT, UDT_ATTRIBUTES_TYPE, VERSIONCOLUMNS};

  /**
   * A constant alias: it is bound at compile time to the same "????" literal as QUESTION_MARKS.
   */
  static public final String UNKNOWN_STR = QUESTION_MARKS;

  /**
   * The literal 0x80000000 is already Integer.MIN_VALUE, and negating it overflows back to the
   * same value, so this field equals -2147483648, the lowest int, which no small positive
   * attribute code can equal.
   */
  public static final int TKTS_ATTR_NO_DEFAULT = -0x80000000;
  /**
   * Statement attribute codes are small ints not declared in value order; ROW_ARRAY_SIZE (27) is
   * listed before ROW_BIND_OFFSET_PTR (23), so check the values and not their position before
   * adding a code.
   */
  public static final int TKTS_ATTR_ASYNC_ENABLE = 4;
  public static final int TKTS_ATTR_ENABLE_AUTO_IPD = 15;
  public static final int TKTS_ATTR_FETCH_BOOKMARK_PTR = 16;
  /**
   * Written in hex unlike its neighbors; 0x4F4D is 20301 in decimal, well above the other
   * statement attribute codes.
   */
  public static final int TKTS_ATTR_NULL_BEHAVIOR = 0x4F4D;
  public static final int TKTS_ATTR_PARAM_BIND_OFFSET_PTR = 17;
  public static final int TKTS_ATTR_PARAM_BIND_TYPE = 18;
  public static final int TKTS_ATTR_PARAM_OPERATION_PTR = 19;
  public static final int TKTS_ATTR_PARAM_STATUS_PTR = 20;
  public static final int TKTS_ATTR_PARAMS_PROCESSED_PTR = 21;
  public static final int TKTS_ATTR_PARAMSET_SIZE = 22;
  public static final int TKTS_ATTR_ROW_ARRAY_SIZE = 27;
  public static final int TKTS_ATTR_ROW_BIND_OFFSET_PTR = 23;
  public static final int TKTS_ATTR_ROW_BIND_TYPE = 5;
  public static final int TKTS_ATTR_ROW_OPERATION_PTR = 24;
  public static final int TKTS_ATTR_ROW_STATUS_PTR = 25;
  public static final int TKTS_ATTR_ROWS_FETCHED_PTR = 26;

  /**
   * The values 13 and 9 do not appear among the TKTS_ATTR_ statement codes above, so none of those
   * shares a value with them.
   */
  public static final int TKTS_GET_BOOKMARK = 13;
  public static final int TKTS_ROWSET_SIZE = 9;
//Descriptor handle attributes
  public static final int TKTS_ATTR_APP_ROW_DESC = 10010;
  /**
   * The four descriptor handle codes run from 10010 to 10013; TKTS_DESC_NATIVE_CEI below takes
   * 10015, and no field in this class uses 10014.
   */
  public static final int TKTS_ATTR_APP_PARAM_DESC = 10011;
  public static final int TKTS_ATTR_IMP_ROW_DESC = 10012;
  public static final int TKTS_ATTR_IMP_PARAM_DESC = 10013;
//2 Phase Transaction support
  public static final int TKTS_AUTOCOMMIT_2PHASE = 2;
//DBC attributes
  public static final int TKTS_DBC_ATTR_BASE = 20000;
  /**
   * Codes are the base plus an offset: 20000 + 20 gives 20020, up to 20026 for CATSTOR_BIND_STATE;
   * the GetInfo_ codes below also start at 20000, so the numbers 20020 to 20026 appear in both
   * groups.
   */
  public static final int TKTS_ATTR_DIALECT = TKTS_DBC_ATTR_BASE + 20;
  public static final int TKTS_ATTR_ACTIVE_TXN = TKTS_DBC_ATTR_BASE + 21;
  public static final int TKTS_ATTR_TXN_DESC = TKTS_DBC_ATTR_BASE + 22;
  public static final int TKTS_ATTR_CATALOG_NAMES = TKTS_DBC_ATTR_BASE + 23;
  public static final int TKTS_ATTR_CLIENT_INFO = TKTS_DBC_ATTR_BASE + 24;
  public static final int TKTS_ATTR_COMPRESS = TKTS_DBC_ATTR_BASE + 25;
  /**
   * These are the plain values 1 and 2, not offset by the 20000 base like the attribute codes
   * around them.
   */
  public static final int TKTS_ATTR_COMPRESS_FAST = 1;
  public static final int TKTS_ATTR_COMPRESS_BEST = 2;
  public static final int TKTS_ATTR_CATSTOR_BIND_STATE = TKTS_DBC_ATTR_BASE + 26;
//Bookmark connection attributes
  public static final int TKTS_ATTR_BM_HANDLE = 20311;
  /**
   * Bookmark codes 20311 and 20312 lie above the 20020 to 20026 run and do not overlap it.
   */
  public static final int TKTS_ATTR_BM_NOCOPY = 20312;

//TRANSACTION STUFF
  public static final int TKTS_CONCUR_UNSPECIFIED = 0;
//SCROLL STUFF
 public final static int TKTS_SCROLLABLE_UNSPECIFIED = 0xFF;  //IMPORTANT YOU WILL NEED UNSIGNED BYTES.

 // GENERAL constants
 public final static int TKTS_API_ALL_FUNCTIONS = 999;

 // Null behaviors

 public final static int TKTS_NB_ANSI = 0;
 /**
  * Null-behavior codes are 0, 1 and -2; the lowercase strings two lines further down use the same
  * three names, so a new behavior needs both a code and a text here.
  */
 public final static int TKTS_NB_MISSING = 1;
 public final static int TKTS_NB_DEFAULT = -2;

 // Constants used by setTKTSFactoryAttribute(int, Object);

 public final static String TKTS_NB_ANSI_STR = "ansi";
 /**
  * Each text is the lowercase form of the suffix in the matching TKTS_NB_ code name, for example
  * TKTS_NB_MISSING and "missing".
  */
 public final static String TKTS_NB_MISSING_STR = "missing";
 public final static String TKTS_NB_DEFAULT_STR = "default";
// property file to be returned if needed. passed to setPFRB().
  public static final String RESOURCE_BUNDLE_NAME_TKTS = "com.ralnoro.tkts.Resources";
  /**
   * Both bundle names hold the same text, so loading either one returns the same resource bundle.
   */
  public static final String RESOURCE_BUNDLE_NAME = "com.ralnoro.tkts.Resources";
//Hash map of log info
  public static final String RESOURCE_BUNDLE_LOG_INFO = "com.ralnoro.tkts.LogInfoResources";
//Hash map of log statistics
  public static final String RESOURCE_BUNDLE_LOG_STATS = "com.ralnoro.tkts.LogStatsResources";
// Value for JDBC DRIVER URL
  public static final String JDBC_DRIVER_URL = "jdbc:sastkts://";
// Major and Minor versions
  public static final int MAJOR_VERSION = 4;
  /**
   * With MAJOR_VERSION at 4 this gives the pair 4 and 2 used in JDBC_DRIVER_VERSION.
   */
  public static final int MINOR_VERSION = 2;
  /**
   * Version codes are plain ascending ints, 310, 320, 410, 420, so ordered comparisons such as
   * version >= FDSRV_VERSION410 keep their meaning.
   */
  public static final int FDSRV_VERSION310 = 310;
  public static final int FDSRV_VERSION320 = 320;
  public static final int FDSRV_VERSION410 = 410;
  public static final int FDSRV_VERSION420 = 420;
  /**
   * String concatenation evaluates left to right: 4 + "." gives "4.", then "4.2", then "4.2.0"; as
   * a constant expression the result is fixed at compile time and copied into classes that read
   * it.
   */
  public static final String JDBC_DRIVER_VERSION = MAJOR_VERSION+"."+MINOR_VERSION+".0";

  /**
   * Placed next to the descriptor handle codes (10010 to 10013) without colliding with any of
   * them.
   */
  public static final int TKTS_DESC_NATIVE_CEI = 10015; //The column extended info from native.

  // VALIDATION CONSTANTS
  public final static int VC_NOCONNECTION = 1;
  /**
   * Validation codes run without a gap from 1 to 73, one per field, so the next new code is 74.
   */
  public final static int VC_CTORERROR = 2;
  public final static int VC_NEXTERROR = 3;
  public final static int VC_NOSUPMETHOD = 4;
  public final static int VC_QUERYNOTSELECT = 5;
  public final static int VC_UNKNOWNERROR = 6;
  public final static int VC_RESULTSETERROR = 7;
  public final static int VC_NOSTATEMENT = 8;
  public final static int VC_ERRSELECTINUPDATE = 9;
  public final static int VC_MAXFIELDSERR = 10;
  public final static int VC_MAXROWSERR = 11;
  public final static int VC_FETCHDIRERR = 12;
  public final static int VC_FETCHSIZEERR = 13;
  public final static int VC_MALSTATEMENT = 14;
  public final static int VC_MALTIME = 15;
  public final static int VC_MALDATE = 16;
  public final static int VC_MALTIMESTAMP = 17;
  public final static int VC_MALOUTERJOIN = 18;
  public final static int VC_MALESCAPE = 19;
  public final static int VC_MALFUNC = 20;
  public final static int VC_MALCONCATFUNC = 21;
  public final static int VC_MALLEFTFUNC = 22;
  public final static int VC_MALREPEATFUNC = 23;
  public final static int VC_MALSPACEFUNC = 24;
  public final static int VC_MALPOWERFUNC = 25;
  public final static int VC_MALROUNDFUNC = 26;
  public final static int VC_MALDAYNAMEFUNC = 27;
  public final static int VC_MALDAYYEARFUNC = 28;
  public final static int VC_MALCHANGEMNTHNAMEFUNC = 29;
  public final static int VC_UNDEFFUNC = 30;
  public final static int VC_GETFAILED = 31;
  public final static int VC_GETFAILEDNE = 32;
  public final static int VC_MISSINGLDAPENTRY = 33;
  public final static int VC_INVALIDLDAPENTRY = 34;
  public final static int VC_AUTHUSERERRORNE = 35;
  public final static int VC_NOWORKSPACE = 36;
  public final static int VC_TRANSACTIONSNOSUP = 37;
  public final static int VC_NOSERVERSPEC = 38;
  public final static int VC_INVALIDPORTSPEC = 39;
  public final static int VC_NULLDBMSCONNECTION = 40;
  public final static int VC_WINVALIDPNAME = 41;
  public final static int VC_WNOACCESSMETH = 42;
  public final static int VC_WINVALIDLNAME = 43;
  public final static int VC_WNOLIB = 44;
  public final static int VC_WLNAMENOTASS = 45;
  public final static int VC_WINVALIDENG = 46;
  public final static int VC_ASSLIBREFERR = 47;
  public final static int VC_TYPENOTSUP = 48;
  public final static int VC_INVALIDINDEX = 49;
  public final static int VC_INVALIDTYPE = 50;
  public final static int VC_UNKNOWNTYPE = 51;
  public final static int VC_NULLPARMERR = 52;
  public final static int VC_CANNOTCONVERT = 53;
  public final static int VC_INVALIDROWPOS = 54;
  public final static int VC_NUMFORMATERR = 55;
  public final static int VC_NOSUCHCOLUMN = 56;
  public final static int VC_PREVERROR = 57;
  public final static int VC_INVALIDROWNUM = 58;
  public final static int VC_TYPEFORWARDONLY = 59;
  public final static int VC_RSNOTUPDATABLE = 60;
  public final static int VC_INVALIDINPUT = 61;
  public final static int VC_RECORDLOCKED = 62;
  public final static int VC_BOOKMARKCORRUPT = 63;
  public final static int VC_RECORDDELETED = 64;
  public final static int VC_SERVERERROR = 65;
  public final static int VC_BADDATA = 66;
  public final static int VC_LOCKFAILED = 67;
  public final static int VC_READFAILED = 68;
  public final static int VC_NOSUPSTOREDPROCS = 69;
  public final static int VC_NOSUPCATALOGS = 70;
  public final static int VC_NOTABLENAME = 71;
  public final static int VC_NOSUPFOREIGNKEYS = 72;
  public final static int VC_INVALIDCOLVAL = 73;

  // General
  public static final int General_invalidColumnType = 3;
  /**
   * General ids are declared out of value order; methodNotSupported is 1 and invalidColumnType is
   * 3, so read the values and not the declaration sequence.
   */
  public static final int General_methodNotSupported = 1;
  public static final int General_noConnectionError = 2;
  public static final int General_invalidColumnValue = 4;
  public static final int General_methodNotImplemented = 5;

  // Column
  public static final int Column_setColumnNameError = 6;
  /**
   * Column ids take 6 and 7, right after the General range that ends at 5.
   */
  public static final int Column_setMaxLengthError = 7;

  // LDAPColumnsResultSet
  public static final int LDAPColumnsResultSet_constructorError = 8;
  /**
   * The LDAP groups use 8 to 30 without gaps, continuing from the Column ids.
   */
  public static final int LDAPColumnsResultSet_nextError = 9;

  // LDAPDatabaseMetaData
  public static final int LDAPDatabaseMetaData_constructorError = 10;
  public static final int LDAPDatabaseMetaData_getTableTypesError = 11;
  public static final int LDAPDatabaseMetaData_getTablesError = 12;
  public static final int LDAPDatabaseMetaData_getSchemasError = 13;
  public static final int LDAPDatabaseMetaData_getColumnsError = 14;
  public static final int LDAPDatabaseMetaData_getSASColumnsError = 15;
  public static final int LDAPDatabaseMetaData_getSASTablesError = 16;
  public static final int LDAPDatabaseMetaData_getContextDataError = 17;
  public static final int LDAPDatabaseMetaData_getSASTablednError = 18;
  public static final int LDAPDatabaseMetaData_getSASLibrariesError = 19;
  public static final int LDAPDatabaseMetaData_getSASLibrarydnError = 20;
  public static final int LDAPDatabaseMetaData_getSASLibrefError = 21;
  public static final int LDAPDatabaseMetaData_missingLDAPEntryError = 22;
  public static final int LDAPDatabaseMetaData_invalidLDAPEntryError = 23;
  public static final int LDAPDatabaseMetaData_authenticateUserError = 24;

  // LDAPSchemaResultSet
  public static final int LDAPSchemaResultSet_constructorError = 25;
  public static final int LDAPSchemaResultSet_nextError = 26;

  // LDAPTablesResultSet
  public static final int LDAPTablesResultSet_constructorError = 27;
  public static final int LDAPTablesResultSet_nextError = 28;

  // LDAPTableTypesResultSet
  public static final int LDAPTableTypesResultSet_constructorError = 29;
  public static final int LDAPTableTypesResultSet_nextError = 30;

  /**
   * Across all the named error ids in this class, each value from 1 to 195 appears once, except 31
   * to 33, which none uses; a new id needs a value not already listed, such as one above 195.
   */
  public static final int TKTSConnection_generalSQLExceptionChained = 46;
  public static final int TKTSConnection_generalSQLException = 47;
  // TKTSConnection
  public static final int TKTSConnection_error = 34;
  public static final int TKTSConnection_workspaceError = 35;
  public static final int TKTSConnection_createStatementError = 36;
  public static final int TKTSConnection_prepareStatementError = 37;
  public static final int TKTSConnection_transactionError = 38;
  public static final int TKTSConnection_closeError = 40;
  public static final int TKTSConnection_getMetadataError = 41;
  public static final int TKTSConnection_noTransactionsError = 42;
  public static final int TKTSConnection_urlMustSpecifyServer = 43;
  public static final int TKTSConnection_nullDbmsConnection = 45;
  public static final int TKTSConnection_executeUndoPolicyError = 44;
  public static final int TKTSConnection_invalidPnameWarning = 48;
  public static final int TKTSConnection_noAccessMethodWarning = 49;
  public static final int TKTSConnection_invalidLNameWarning = 50;
  public static final int TKTSConnection_noLibraryWarning = 51;
  public static final int TKTSConnection_lnameNotAssignedWarning = 52;
  public static final int TKTSConnection_invalidEngineWarning = 53;
  /**
   * Declared last in the connection group though its value, 39, falls in the middle of it; sorting
   * by value puts it between transactionError (38) and closeError (40).
   */
  public static final int TKTSConnection_assignLibrefError = 39;

  // TKTSDatabaseMetaData
  public static final int TKTSDatabaseMetaData_productVersionError = 54;
  public static final int TKTSDatabaseMetaData_storedProcsUnsupported = 55;
  public static final int TKTSDatabaseMetaData_getTableError = 56;
  public static final int TKTSDatabaseMetaData_getSchemaError = 57;
  public static final int TKTSDatabaseMetaData_getCatalogsError = 58;
  public static final int TKTSDatabaseMetaData_getTableTypesError = 59;
  public static final int TKTSDatabaseMetaData_getColumnsError = 60;
  public static final int TKTSDatabaseMetaData_noTableNameError = 61;
  public static final int TKTSDatabaseMetaData_getBestRowIdentifierError = 62;
  public static final int TKTSDatabaseMetaData_getPrimaryKeysError = 63;
  public static final int TKTSDatabaseMetaData_foreignKeysError = 64;
  public static final int TKTSDatabaseMetaData_getIndexInfoError = 65;

  //TKTSModifiedResultSet
  public static final int TKTSModifiedResultSet_nextError = 66;

  //TKTSPreparedStatement
  public static final int TKTSPreparedStatement_invalidParamIndexError = 67;
  public static final int TKTSPreparedStatement_setNullError = 68;
  public static final int TKTSPreparedStatement_sqlTypeBITUnsupported = 69;
  public static final int TKTSPreparedStatement_sqlTypeTINYINTUnsupported = 70;
  public static final int TKTSPreparedStatement_sqlTypeSMALLINTUnsupported = 71;
  public static final int TKTSPreparedStatement_sqlTypeBigIntUnsupported = 72;
  public static final int TKTSPreparedStatement_sqlTypeNumericUnsupported = 73;
  public static final int TKTSPreparedStatement_sqlTypeBINARYUnsupported = 74;
  public static final int TKTSPreparedStatement_sqlTypeLONGVARCHARUnsupported = 75;
  public static final int TKTSPreparedStatement_unknownObjectType = 76;
  public static final int TKTSPreparedStatement_getMetaDataError = 77;

  /**
   * Its value, 177, lies outside the 67 to 77 run of the other prepared-statement ids.
   */
  public static final int TKTSPreparedStatement_substituteParamError = 177;
  //TKTSResultSet
  public static final int TKTSResultSet_invalidRowPosition = 138;
  public static final int TKTSResultSet_cannotConvertToBoolean = 79;
  public static final int TKTSResultSet_cannotConvertToByte = 90;
  public static final int TKTSResultSet_numberFormatError = 78;
  public static final int TKTSResultSet_cannotConvertToShort = 80;
  public static final int TKTSResultSet_cannotConvertToInt = 81;
  public static final int TKTSResultSet_cannotConvertToLong = 82;
  public static final int TKTSResultSet_cannotConvertToFloat = 83;
  public static final int TKTSResultSet_cannotConvertToNumeric = 84;
  public static final int TKTSResultSet_getBytesError = 93;
  public static final int TKTSResultSet_cannotConvertToDate = 85;
  public static final int TKTSResultSet_cannotConvertToTime = 86;
  public static final int TKTSResultSet_cannotConvertToTimestamp = 87;
  public static final int TKTSResultSet_cannotConvertToInputStream = 88;
  public static final int TKTSResultSet_findColumnError = 94;
  public static final int TKTSResultSet_cannotConvertToReader = 89;
  public static final int TKTSResultSet_nextError = 95;
  public static final int TKTSResultSet_previousError = 96;
  /**
   * Declared in numeric sequence between previousError (96) and isLastError (98).
   */
  public static final int TKTSResultSet_readRecordsFailed = 97;//transfer of records from the server to the client failed.
  public static final int TKTSResultSet_isLastError = 98;
  public static final int TKTSResultSet_invalidRowNumber = 99;
  public static final int TKTSResultSet_absoluteRowError = 100;
  public static final int TKTSResultSet_absoluteError = 101;
  public static final int TKTSResultSet_invalidFetchDirection = 102;
  public static final int TKTSResultSet_invalidFetchSize = 103;
  public static final int TKTSResultSet_rowUpdatedError = 104;
  public static final int TKTSResultSet_rowInsertedError = 105;
  public static final int TKTSResultSet_rowDeletedError = 106;
  public static final int TKTSResultSet_notUpdatableResultSetError = 107;
  public static final int TKTSResultSet_cannotConvertToDouble = 91;
  public static final int TKTSResultSet_cannotConvertToBigDecimal = 92;
  public static final int TKTSResultSet_invalidInputString = 108;
  public static final int TKTSResultSet_updateAsciiStreamFailedError = 109;
  public static final int TKTSResultSet_updateBinaryStreamFailedError = 110;
  public static final int TKTSResultSet_updateCharStreamFailedError = 111;
  public static final int TKTSResultSet_unknownObjectType = 112;
  public static final int TKTSResultSet_recordLockedError = 113;
  public static final int TKTSResultSet_recordBookmarkError = 114;
  public static final int TKTSResultSet_recordDeletedError = 115;
  public static final int TKTSResultSet_insertServerError = 116;
  public static final int TKTSResultSet_insertFailedError = 117;
  public static final int TKTSResultSet_lockFailedBadData = 118;
  public static final int TKTSResultSet_lockRecordsFailedError = 119;
  public static final int TKTSResultSet_updateFailedRecordLocked = 120;
  public static final int TKTSResultSet_updateFailedBadBookmark = 121;
  public static final int TKTSResultSet_updateFailedRecordDeleted = 122;
  public static final int TKTSResultSet_updateFailedServerError = 123;
  public static final int TKTSResultSet_updateFailed = 124;
  public static final int TKTSResultSet_notDeletableResultSetError = 125;
  public static final int TKTSResultSet_lockRecordsFailed = 126;
  public static final int TKTSResultSet_deleteFailedRecordLocked = 127;
  public static final int TKTSResultSet_deleteFailedBadBookmark = 128;
  public static final int TKTSResultSet_deleteFailedRecordDeleted = 129;
  public static final int TKTSResultSet_deleteFailedServerError = 130;
  public static final int TKTSResultSet_deleteFailed = 131;
  public static final int TKTSResultSet_refreshRowError = 132;
  public static final int TKTSResultSet_insertsNotSupported = 133;
  public static final int TKTSResultSet_fetchsaveError = 134;
  public static final int TKTSResultSet_fetchRefreshError = 135;
  public static final int TKTSResultSet_getColumnInformationError = 136;
  public static final int TKTSResultSet_openDataSetError = 137;

  //TKTSResultSetMetaData
  public static final int TKTSResultSetMetaData_noResultSetError = 139;

  //TKTSStatement
  public static final int TKTSStatement_querySelectError = 140;
  /**
   * The generic query and result-set ids are 141 and 142; genericResultSetError2 further down
   * takes 143, the value between them.
   */
  public static final int TKTSStatement_genericQueryError = 141;  //this is just a generic can generate a passed string.
  public static final int TKTSStatement_genericResultSetError = 142; // this is just a generic can generate a passed string.
  public static final int TKTSStatement_noStatementError = 144;
  public static final int TKTSStatement_noSelectInUpdateError = 145;
  public static final int TKTSStatement_executeUpdateError = 146;
  public static final int TKTSStatement_maxFieldsError = 147;
  public static final int TKTSStatement_maxRowsError = 148;
  public static final int TKTSStatement_executeError = 149;
  public static final int TKTSStatement_resultSetError = 150;
  public static final int TKTSStatement_fetchDirectionError = 151;
  public static final int TKTSStatement_fetchSizeError = 152;
  public static final int TKTSStatement_batchUpdateException = 153;

  public static final int TKTSStatement_nullLibrefError = 171;
  public static final int TKTSStatement_nullTableNameError = 172;
  public static final int TKTSStatement_nullArrayError = 173;
  public static final int TKTSStatement_createTableError = 174;
  /**
   * Value 143 fills the gap between 142 and 144 in the statement ids.
   */
  public static final int TKTSStatement_genericResultSetError2 = 143;
  public static final int TKTSStatement_deleteFailed = 176;
  public static final int TKTSStatement_useLibrefError = 175;

  public static final int TKTSStatement_malformedStatement = 154;
  public static final int TKTSStatement_malformedTime = 155;
  public static final int TKTSStatement_malformedDate = 156;
  public static final int TKTSStatement_malformedTimeStamp = 157;
  public static final int TKTSStatement_malformedOuterJoin = 158;
  public static final int TKTSStatement_malformedEscape = 159;
  public static final int TKTSStatement_malformedFunction = 160;
  public static final int TKTSStatement_undefinedFunction = 170;
  public static final int TKTSStatement_malformedConcatFunction = 161;
  public static final int TKTSStatement_malformedLeftFunction = 162;
  public static final int TKTSStatement_malformedRepeatFunction = 163;
  public static final int TKTSStatement_malformedSpaceFunction = 164;
  public static final int TKTSStatement_malformedPowerFunction = 165;
  public static final int TKTSStatement_malformedDayNameFunction = 167;
  public static final int TKTSStatement_malformedDayOfYearFunction = 168;
  public static final int TKTSStatement_malformedChangeMonthName = 169;
  public static final int TKTSStatement_malformedRoundFunction = 166;
  //updateNull cannot be done on the passed in Native JDBC driver.
  public static final int TKTSResultSet_updateNullError = 178;
  //JDBC contains ResultSet types option which is not supported.
  public static final int TKTSConnection_scrollTypesWarning = 179;
  //JDBC contains ResultSet concurrency option which is not supported.
  public static final int TKTSConnection_concurrencyTypesWarning = 180;
  //URL must specify a DBMS connection
  public static final int TKTSConnection_workspaceConnectionError = 181;
  //JDBC new behavior when getting a ResultSet type, set to Warning though.
  public static final int TKTSConnection_rsTypeWarning = 182;
  /**
   * From here to TKTSStatement_rsNotUpdatableWarning the ids run from 183 to 195 in order.
   */
  public static final int TKTSResultSet_concurrencyWarning = 183;
  public static final int TKTSResultSet_missingByteWarning = 184;
  public static final int TKTSResultSet_missingDoubleWarning = 185;
  public static final int TKTSResultSet_missingFloatWarning = 186;
  public static final int TKTSResultSet_missingIntWarning = 187;
  public static final int TKTSResultSet_missingLongWarning = 188;
  public static final int TKTSResultSet_missingShortWarning = 189;
  public static final int TKTSPreparedStatement_sqlTypeLONGVARBINARYUnsupported = 190;
  public static final int TKTSResultSet_invalidRSType = 191;
  public static final int TKTSResultSet_isBeforeFirstError = 192;
  public static final int TKTSResultSet_isAfterLastError = 193;
  public static final int TKTSResultSet_notOnInsertRowError = 194;
  public static final int TKTSStatement_rsNotUpdatableWarning = 195;

  /**
   * The COLS values are written in hex; 0x15 is 21.
   */
  public static final int TKTS_COLS_Attributes = 0x15;
  public static final int JDBC_COLS_BestRowIdentifier = 0x8;
  public static final int TKTS_COLS_BestRowIdentifier = 0x8;
  public static final int JDBC_COLS_Catalogs = 0x2;
  /**
   * Here the two sides differ: the JDBC value is 2 and the TKTS value is 8.
   */
  public static final int TKTS_COLS_Catalogs = 0x8;
  //There is no native equivalent for this metadata.
  public static final int TKTS_COLS_ClientInfoProperties = -1;
  public static final int JDBC_COLS_ColumnPrivileges = 0x8;
  public static final int TKTS_COLS_ColumnPrivileges = 0x8;
  /**
   * The two sides differ: 0x17 is 23 on the JDBC side and 0x12 is 18 on the TKTS side, so one
   * cannot stand in for the other.
   */
  public static final int JDBC_COLS_Columns = 0x17;
  public static final int TKTS_COLS_Columns = 0x12;
  public static final int JDBC_COLS_CrossReference = 0xE;
  public static final int TKTS_COLS_CrossReference = 0xE;
  public static final int JDBC_COLS_ExportedKeys = 0xE;
  public static final int TKTS_COLS_ExportedKeys = 0xE;
  public static final int TKTS_COLS_FunctionColumns = 0x11;
  //There is no JDBC equivalent for this metadata.
  public static final int TKTS_COLS_Functions = 0x6;
  public static final int JDBC_COLS_ImportedKeys = 0xE;
  public static final int TKTS_COLS_ImportedKeys = 0xE;
  //There is no JDBC equivalent for this metadata.
  public static final int TKTS_COLS_Schema = 0x2;
  /**
   * Both sides hold 0x1F, which is 31.
   */
  public static final int JDBC_COLS_IndexInfo = 0x1F;
  public static final int TKTS_COLS_IndexInfo = 0x1F;
  public static final int JDBC_COLS_PrimaryKeys = 0x6;
  public static final int TKTS_COLS_PrimaryKeys = 0x6;
  public static final int JDBC_COLS_ProcedureColumns = 0x14;
  public static final int TKTS_COLS_ProcedureColumns = 0x13;
  /**
   * The procedure values differ by one on each side: 0xC (12) against 0xB (11), and for
   * ProcedureColumns above 0x14 (20) against 0x13 (19).
   */
  public static final int JDBC_COLS_Procedures = 0xC;
  public static final int TKTS_COLS_Procedures = 0xB;
  public static final int JDBC_COLS_Schemas = 0x2;
  public static final int TKTS_COLS_Schemas = 0x8;
  public static final int TKTS_COLS_SuperTables = 0x4;
  public static final int TKTS_COLS_SuperTypes = 0x6;
  public static final int JDBC_COLS_TablePrivileges = 0x7;
  public static final int TKTS_COLS_TablePrivileges = 0x7;
  /**
   * TKTS_COLS_ClientInfoProps is 4, while the similar name TKTS_COLS_ClientInfoProperties above is
   * -1, so the two names give different values.
   */
  public static final int TKTS_COLS_ClientInfoProps = 0x4;
  /**
   * Tables: 0xD is 13 on the JDBC side against 8 on the TKTS side.
   */
  public static final int JDBC_COLS_Tables = 0xD;
  public static final int TKTS_COLS_Tables = 0x8;
  /**
   * TableTypes: 1 on the JDBC side against 8 on the TKTS side.
   */
  public static final int JDBC_COLS_TableTypes = 0x1;
  public static final int TKTS_COLS_TableTypes = 0x8;
  public static final int TKTS_COLS_TypeInfo = 0x13;
  public static final int JDBC_COLS_TypeInfo = 0x13;
  //There is no JDBC equivalent for this metadata.
  public static final int TKTS_COLS_UDTs = 0x7;
  //no jdbc version
  public static final int TKTS_COLS_UNKNOWN = 0xFFFFFFFF;
  /**
   * VersionColumns holds 8 on both sides.
   */
  public static final int JDBC_COLS_VersionColumns = 0x8;
  public static final int TKTS_COLS_VersionColumns = 0x8;

//  SAS SQL Char variable length
  public static final int VARCHAR_DISPLAY_SIZE_LENGTH = 256;
//  SAS SQL Int8 length is 8 bytes i.e. 64 bits. Range is -9223372036854775808 to 9223372036854775807 which is 20 length with the sign.
  public static final int BIGINT_DISPLAY_SIZE_LENGTH = 20;
//  SAS SQL Int4 length is 4 bytes i.e. 32 bits. Range is -2147483648 to 2147483647 which is 11 length with the sign.
  public static final int INTEGER_DISPLAY_SIZE_LENGTH = 11;
//  SAS SQL Int2 length is 2 bytes i.e. 16 bits. Range is -32768 to 32767 which is 6 length with the sign.
  public static final int SMALLINT_DISPLAY_SIZE_LENGTH = 6;
//  SAS SQL Int1 length is 1 byte i.e. 8 bits. Range is -128 to 127 which is 4 length with the sign.
  public static final int BYTE_DISPLAY_SIZE_LENGTH = 4;


/***********************************************************************************************************

   JDBC SQL State Codes

 ***********************************************************************************************************/

public static final String SQL_STATE_01000 = "01000",
                           SQL_STATE_01001 = "01001",
                           SQL_STATE_01002 = "01002",
                           SQL_STATE_01003 = "01003",
                           SQL_STATE_01004 = "01004",
                           SQL_STATE_01006 = "01006",
                           SQL_STATE_01007 = "01007",
                           SQL_STATE_01S00 = "01S00",
                           SQL_STATE_01S01 = "01S01",
                           SQL_STATE_01S02 = "01S02",
                           SQL_STATE_01S06 = "01S06",
                           SQL_STATE_01S07 = "01S07",
                           SQL_STATE_01S08 = "01S08",
                           SQL_STATE_01S09 = "01S09",
                           SQL_STATE_07001 = "07001",
                           SQL_STATE_07002 = "07002",
                           SQL_STATE_07005 = "07005",
                           SQL_STATE_07006 = "07006",
                           SQL_STATE_07009 = "07009",
                           SQL_STATE_07S01 = "07S01",
                           SQL_STATE_08001 = "08001",
                           SQL_STATE_08002 = "08002",
                           SQL_STATE_08003 = "08003",
                           SQL_STATE_08004 = "08004",
                           SQL_STATE_08007 = "08007",
                           SQL_STATE_08S01 = "08S01",
                           SQL_STATE_21S01 = "21S01",
                           SQL_STATE_21S02 = "21S02",
                           SQL_STATE_22001 = "22001",
                           SQL_STATE_22002 = "22002",
                           SQL_STATE_22003 = "22003",
                           SQL_STATE_22007 = "22007",
                           SQL_STATE_22008 = "22008",
                           SQL_STATE_22012 = "22012",
                           SQL_STATE_22015 = "22015",
                           SQL_STATE_22018 = "22018",
                           SQL_STATE_22019 = "22019",
                           SQL_STATE_22025 = "22025",
                           SQL_STATE_22026 = "22026",
                           SQL_STATE_23000 = "23000",
                           SQL_STATE_24000 = "24000",
                           SQL_STATE_25000 = "25000",
                           SQL_STATE_25S01 = "25S01",
                           SQL_STATE_25S02 = "25S02",
                           SQL_STATE_25S03 = "25S03",
                           SQL_STATE_28000 = "28000",
                           SQL_STATE_34000 = "34000",
                           SQL_STATE_3C000 = "3C000",
                           SQL_STATE_3D000 = "3D000",
                           SQL_STATE_3F000 = "3F000",
                           SQL_STATE_40001 = "40001",
                           SQL_STATE_40002 = "40002",
                           SQL_STATE_40003 = "40003",
                           SQL_STATE_42000 = "42000",
                           SQL_STATE_42S01 = "42S01",
                           SQL_STATE_42S11 = "42S11",
                           SQL_STATE_42S12 = "42S12",
                           SQL_STATE_42S22 = "42S22",
                           SQL_STATE_44000 = "44000",
                           SQL_STATE_HY000 = "HY000",
                           SQL_STATE_HY001 = "HY001",
                           SQL_STATE_HY003 = "HY003",
                           SQL_STATE_HY004 = "HY004",
                           SQL_STATE_HY007 = "HY007",
                           SQL_STATE_HY008 = "HY008",
                           SQL_STATE_HY009 = "HY009",
                           SQL_STATE_HY010 = "HY010",
                           SQL_STATE_HY011 = "HY011",
                           SQL_STATE_HY012 = "HY012",
                           SQL_STATE_HY013 = "HY013",
                           SQL_STATE_HY014 = "HY014",
                           SQL_STATE_HY015 = "HY015",
                           SQL_STATE_HY016 = "HY016",
                           SQL_STATE_HY017 = "HY017",
                           SQL_STATE_HY018 = "HY018",
                           SQL_STATE_HY019 = "HY019",
                           SQL_STATE_HY020 = "HY020",
                           SQL_STATE_HY021 = "HY021",
                           SQL_STATE_HY024 = "HY024",
                           SQL_STATE_HY090 = "HY090",
                           SQL_STATE_HY091 = "HY091",
                           SQL_STATE_HY092 = "HY092",
                           SQL_STATE_HY095 = "HY095",
                           SQL_STATE_HY096 = "HY096",
                           SQL_STATE_HY097 = "HY097",
                           SQL_STATE_HY098 = "HY098",
                           SQL_STATE_HY099 = "HY099",
                           SQL_STATE_HY100 = "HY100",
                           SQL_STATE_HY101 = "HY101",
                           SQL_STATE_HY103 = "HY103",
                           SQL_STATE_HY104 = "HY104",
                           SQL_STATE_HY105 = "HY105",
                           SQL_STATE_HY106 = "HY106",
                           SQL_STATE_HY107 = "HY107",
                           SQL_STATE_HY109 = "HY109",
                           SQL_STATE_HY110 = "HY110",
                           SQL_STATE_HY111 = "HY111",
                           SQL_STATE_HYC00 = "HYC00",
                           SQL_STATE_HYT00 = "HYT00",
                           SQL_STATE_HYT01 = "HYT01",
                           SQL_STATE_IM001 = "IM001",
                           SQL_STATE_IM002 = "IM002",
                           SQL_STATE_IM003 = "IM003",
                           SQL_STATE_IM004 = "IM004",
                           SQL_STATE_IM005 = "IM005",
                           SQL_STATE_IM006 = "IM006",
                           SQL_STATE_IM007 = "IM007",
                           SQL_STATE_IM008 = "IM008",
                           SQL_STATE_IM009 = "IM009",
                           SQL_STATE_IM010 = "IM010",
                           SQL_STATE_IM011 = "IM011",
                           SQL_STATE_IM013 = "IM013",
                           SQL_STATE_IM014 = "IM014",
                           SQL_STATE_IM015 = "IM015";

/**
 * The same "Y" and "N" text as the constants Y and N declared above.
 */
public static final String TKTS_Y = "Y";
public static final String TKTS_N = "N";
/**
 * A length of 64 units, kept next to the parameter status codes that follow.
 */
public static final int TKTS_DEFAULT_DESCRIBE_LENGTH = 64;
/**
 * Parameter status codes are not contiguous: success is 0, error 5, success with information 6,
 * unused 7.
 */
public static final int TKTS_PARAM_ERROR = 5;
public static final int TKTS_PARAM_SUCCESS = 0;
public static final int TKTS_PARAM_SUCCESS_WITH_INFO = 6;
public static final int TKTS_PARAM_UNUSED = 7;



// Free statement options: 2 = TKTS_UNBIND, 3 = TKTS_RESET_PARAMS, 101 = TKTS_UNPREPARE, 0 = TKTS_CLOSE
public static int[] freeStatementOptionsAll = {    2,
                                                   3,
                                                   101 };
/**
 * The debug text names the options in the same order as the codes in the array above, so a change
 * to one must be made to the other as well.
 */
public static final String freeStatementOptionsAllDebug = "TKTS_UNBIND,TKTS_RESET_PARAMS,TKTS_UNPREPARE";

/**
 * The first two entries of freeStatementOptionsAll, 2 and 3, in the same order.
 */
public static int[] freeStatementUnbindAndResetParams  = { 2,
                                                           3 };
public static final String freeStatementUnbindAndResetParamsDebug = "TKTS_UNBIND,TKTS_RESET_PARAMS";

/**
 * A one-element array holding only code 2.
 */
public static int[] freeStatementOptionsUnbindOnly    = { 2 };
public static final String freeStatementOptionsUnbindOnlyDebug= "TKTS_UNBIND";

/**
 * Code 2 followed by code 0, per the option list in the comment above; its debug text lists the
 * names in the same order.
 */
public static final int[] freeStatementUnbindAndClose  = { 2,
                                                           0 };
public static final String freeStatementUnbindAndCloseDebug = "TKTS_UNBIND,TKTS_CLOSE";

/**
 * Info codes are this base plus an offset: GetInfo_AGGREGATE_FUNCTIONS2 is 20000 + 11, which is
 * 20011; offsets are not declared in value order, so check the existing values before adding one.
 */
public static final int GetInfo_SAS_BASE = 20000;
public static final int GetInfo_AGGREGATE_FUNCTIONS2= GetInfo_SAS_BASE+11;
public static final String GetInfo_AGGREGATE_FUNCTIONS2debug="TKTS_AGGREGATE_FUNCTIONS2";
public static final int GetInfo_CATALOG_IDENTIFIER_CASE= GetInfo_SAS_BASE+17;
public static final String GetInfo_CATALOG_IDENTIFIER_CASEdebug="TKTS_CATALOG_IDENTIFIER_CASE";
public static final int GetInfo_CATALOG_QUOTED_IDENTIFIER_CASE= GetInfo_SAS_BASE+22;
public static final String GetInfo_CATALOG_QUOTED_IDENTIFIER_CASEdebug="TKTS_CATALOG_QUOTED_IDENTIFIER_CASE";
public static final int GetInfo_COLUMN_IDENTIFIER_CASE= GetInfo_SAS_BASE+20;
public static final String GetInfo_COLUMN_IDENTIFIER_CASEdebug="TKTS_COLUMN_IDENTIFIER_CASE";
public static final int GetInfo_COLUMN_QUOTED_IDENTIFIER_CASE= GetInfo_SAS_BASE+25;
public static final String GetInfo_COLUMN_QUOTED_IDENTIFIER_CASEdebug="TKTS_COLUMN_QUOTED_IDENTIFIER_CASE";
public static final int GetInfo_CREATE_TABLE_AS= GetInfo_SAS_BASE+14;
public static final String GetInfo_CREATE_TABLE_ASdebug="TKTS_CREATE_TABLE_AS";
public static final int GetInfo_DELETE_STATEMENT= GetInfo_SAS_BASE+10;
public static final String GetInfo_DELETE_STATEMENTdebug="TKTS_DELETE_STATEMENT";
public static final int GetInfo_DERIVED_COLUMNS= GetInfo_SAS_BASE+6;
public static final String GetInfo_DERIVED_COLUMNSdebug="TKTS_DERIVED_COLUMNS";
public static final int GetInfo_DYNAMIC_CURSOR_ATTRIBUTES3= GetInfo_SAS_BASE+1;
public static final String GetInfo_DYNAMIC_CURSOR_ATTRIBUTES3debug="TKTS_DYNAMIC_CURSOR_ATTRIBUTES3";
public static final int GetInfo_FORWARD_CURSOR_ATTRIBUTES3= GetInfo_SAS_BASE+2;
public static final String GetInfo_FORWARD_CURSOR_ATTRIBUTES3debug="TKTS_FORWARD_CURSOR_ATTRIBUTES3";
/**
 * This also resolves to 20000 + 2, which is 20002, the same value as
 * GetInfo_FORWARD_CURSOR_ATTRIBUTES3 above, so the two names give one code and a switch cannot use
 * both as separate case labels.
 */
public static final int GetInfo_FORWARD_ONLY_CURSOR_ATTRIBUTES3= GetInfo_SAS_BASE+2;
public static final String GetInfo_FORWARD_ONLY_CURSOR_ATTRIBUTES3debug="TKTS_FORWARD_ONLY_CURSOR_ATTRIBUTES3";
public static final int GetInfo_HAVING= GetInfo_SAS_BASE+7;
public static final String GetInfo_HAVINGdebug="TKTS_HAVING";
public static final int GetInfo_KEYSET_CURSOR_ATTRIBUTES3= GetInfo_SAS_BASE+3;
public static final String GetInfo_KEYSET_CURSOR_ATTRIBUTES3debug="TKTS_KEYSET_CURSOR_ATTRIBUTES3";
public static final int GetInfo_ORDER_BY= GetInfo_SAS_BASE+8;
public static final String GetInfo_ORDER_BYdebug="TKTS_ORDER_BY";
public static final int GetInfo_PARAM_SUPPORT= GetInfo_SAS_BASE+16;
/**
 * The values 0 and 1 for the PARAM_SUPPORT info, which itself is 20016.
 */
public static final int GetInfo_PARAM_SUPPORT_PS_NONE= 0;
public static final int GetInfo_PARAM_SUPPORT_PS_WHERE= 1;
public static final String GetInfo_PARAM_SUPPORTdebug="TKTS_PARAM_SUPPORT";
public static final int GetInfo_PROC_IDENTIFIER_CASE= GetInfo_SAS_BASE+21;
public static final String GetInfo_PROC_IDENTIFIER_CASEdebug="TKTS_PROC_IDENTIFIER_CASE";
public static final int GetInfo_PROC_QUOTED_IDENTIFIER_CASE= GetInfo_SAS_BASE+26;
public static final String GetInfo_PROC_QUOTED_IDENTIFIER_CASEdebug="TKTS_PROC_QUOTED_IDENTIFIER_CASE";
public static final int GetInfo_RETURN_BOOKMARK= GetInfo_SAS_BASE+5;
public static final String GetInfo_RETURN_BOOKMARKdebug="TKTS_RETURN_BOOKMARK";
public static final int GetInfo_SAS_FORMATS= GetInfo_SAS_BASE+12;
public static final String GetInfo_SAS_FORMATSdebug="TKTS_SAS_FORMATS";
/**
 * Offset 0, so this code equals GetInfo_SAS_BASE itself: 20000.
 */
public static final int GetInfo_SAS_MISSING= GetInfo_SAS_BASE+0;
public static final String GetInfo_SAS_MISSINGdebug="TKTS_SAS_MISSING";
public static final int GetInfo_SAS_OPTIONS= GetInfo_SAS_BASE+13;
public static final String GetInfo_SAS_OPTIONSdebug="TKTS_SAS_OPTIONS";
public static final int GetInfo_SCHEMA_IDENTIFIER_CASE= GetInfo_SAS_BASE+18;
public static final String GetInfo_SCHEMA_IDENTIFIER_CASEdebug="TKTS_SCHEMA_IDENTIFIER_CASE";
public static final int GetInfo_SCHEMA_QUOTED_IDENTIFIER_CASE= GetInfo_SAS_BASE+23;
public static final String GetInfo_SCHEMA_QUOTED_IDENTIFIER_CASEdebug="TKTS_SCHEMA_QUOTED_IDENTIFIER_CASE";
public static final int GetInfo_STATIC_CURSOR_ATTRIBUTES3= GetInfo_SAS_BASE+4;
public static final String GetInfo_STATIC_CURSOR_ATTRIBUTES3debug="TKTS_STATIC_CURSOR_ATTRIBUTES3";
public static final int GetInfo_TABLE_IDENTIFIER_CASE= GetInfo_SAS_BASE+19;
public static final String GetInfo_TABLE_IDENTIFIER_CASEdebug="TKTS_TABLE_IDENTIFIER_CASE";
public static final int GetInfo_TABLE_QUOTED_IDENTIFIER_CASE= GetInfo_SAS_BASE+24;
public static final String GetInfo_TABLE_QUOTED_IDENTIFIER_CASEdebug="TKTS_TABLE_QUOTED_IDENTIFIER_CASE";
public static final int GetInfo_TXN_2PHASE= GetInfo_SAS_BASE+15;
public static final String GetInfo_TXN_2PHASEdebug="TKTS_TXN_2PHASE";
/**
 * The 2PHASE value is 0 and NONE is 1, so a result of 0 means two-phase support, not its absence.
 */
public static final int GetInfo_TXN_2PHASE_NONE= 1;
public static final int GetInfo_TXN_2PHASE_2PHASE=0;
public static final int GetInfo_UPDATE_STATEMENT= GetInfo_SAS_BASE+9;
public static final String GetInfo_UPDATE_STATEMENTdebug="TKTS_UPDATE_STATEMENT";
/**
 * A debug name only; no int code named TKTS_ATTR_CURRENT_CATALOG is declared in this class.
 */
public static final String TKTS_ATTR_CURRENT_CATALOGdebug="TKTS_ATTR_CURRENT_CATALOG";
/**
 * 20017 equals GetInfo_CATALOG_IDENTIFIER_CASE (20000 + 17), and 20018 on the next line equals
 * GetInfo_SCHEMA_IDENTIFIER_CASE, so each pair of names gives one code.
 */
public static final int TKTS_CATALOG_IDENTIFIER_CASE = 20017; //  In our implementation catalog and schema should be the same.
public static final int TKTS_SCHEMA_IDENTIFIER_CASE = 20018;

//paramset Behaviors for driver paramsets.
public static final int TKTS_ATTR_TKSQL_PARAMSET_BEHAVIOR = 20123;
/**
 * Paramset behavior values run from -1 to 2 and are held apart from the attribute code 20123.
 */
public static final int TKTS_PB_UNSUPPORTED = -1;
public static final int TKTS_PB_EMULATE = 0;
public static final int TKTS_PB_DIRECT_BIND = 1;
public static final int TKTS_PB_SET_BEFORE_PREPARE = 2;


  //These are used by the datatype.JAVATYPE methods
  public static final byte CLASS_TYPE_UNKNOWN    = -1;
  /**
   * Type codes rise from 1 to 9 with no 0, and UNKNOWN is -1; as byte fields they compare directly
   * with byte variables without casts.
   */
  public static final byte CLASS_TYPE_BYTE       =  1;
  public static final byte CLASS_TYPE_SHORT      =  2;
  public static final byte CLASS_TYPE_INT        =  3;
  public static final byte CLASS_TYPE_LONG       =  4;
  public static final byte CLASS_TYPE_FLOAT      =  5;
  public static final byte CLASS_TYPE_DOUBLE     =  6;
  public static final byte CLASS_TYPE_BIGDECIMAL =  7;
  public static final byte CLASS_TYPE_BIGINTEGER =  8;
  public static final byte CLASS_TYPE_STRING     =  9;


  //The following are strings that may be converted to boolean
  public static final String [] BOOLEAN_TRUE_CONSTANTS  =
          { "T", "Y", "1", "TRUE" };

  /**
   * Both lists hold uppercase text and no string appears in both, so an exact match against one
   * list settles the result; lowercase input such as "true" matches only after converting it to
   * uppercase.
   */
  public static final String [] BOOLEAN_FALSE_CONSTANTS =
          { "F", "N", "0", "FALSE" };

  /**
   * Dividing a nanosecond count by this gives seconds as a double; for example 2,500,000,000 ns /
   * 1e9 gives 2.5 s.
   */
  public static final double NS_TO_SEC = 1e9; //convert Nanoseconds to Seconds


  /**
   * NUMERIC_MAX_PRECISION = The default max precision (up to 34 or 38)
   */
  public static final int NUMERIC_MAX_PRECISION = 38;
  /**
   * NUMERIC_MAX_SCALE = The default max scale (up to 34 or 38)
   */
  public static final int NUMERIC_MAX_SCALE = 38;
  /**
   * NUMERIC_MIN_SCALE = The default min scale (generally 0)
   */
  public static final int NUMERIC_MIN_SCALE = 0;

  /*
  * Use these constants in PREPARE to get round to expected values.
  */
  public static final int FLOAT_DIGITS = 7;
  /**
   * Seven, 16 and 34 digits, paired with float, double and the wider quad type.
   */
  public static final int DOUBLE_DIGITS = 16;
  public static final int QUAD_DIGITS = 34;

  /**
   * Primitive ones and zeros of each width, so callers can use a typed value without a cast.
   */
  public static final byte   P_BYTE_ONE          = (byte)1;
  public static final byte   P_BYTE_ZERO         = (byte)0;
  public static final short  P_SHORT_ONE         = (short)1;
  public static final short  P_SHORT_ZERO        = (short)0;
  public static final int    P_INT_ONE           = 1;
  public static final int    P_INT_ZERO          = 0;
  public static final long   P_LONG_ONE          = 1L;
  public static final long   P_LONG_ZERO         = 0L;
  public static final double P_DOUBLE_ONE        = 1.0d;
  public static final double P_DOUBLE_NEG_ONE    = -1.0d;
  public static final double P_DOUBLE_ZERO       = 0.0d;
  public static final float  P_FLOAT_ONE         = 1.0f;
  public static final float  P_FLOAT_ZERO        = 0.0f;

  /**
   * Built with constructors, each is a new object distinct from the cached one that Byte.valueOf
   * returns, so compare these with equals and not ==.
   */
  public static final Byte   BYTE_ONE           = new Byte( (byte)1 );
  public static final Byte   BYTE_ZERO          = new Byte( (byte)0 );
  public static final Byte   BYTE_MAX           = new Byte( Byte.MAX_VALUE );
  public static final Byte   BYTE_MIN           = new Byte( Byte.MIN_VALUE );

  public static final Short  SHORT_ONE          = new Short( (short)1 );
  public static final Short  SHORT_ZERO         = new Short( (short)0 );

  public static final Integer INTEGER_ONE        = new Integer(1);
  public static final Integer INTEGER_ZERO       = new Integer(0);

  public static final Long   LONG_ONE           = new Long(1);
  public static final Long   LONG_ZERO          = new Long(0);

  public static final Double DOUBLE_ONE         = new Double(1.0d);
  public static final Double DOUBLE_NEG_ONE     = new Double(-1.0d);
  public static final Double DOUBLE_ZERO        = new Double( 0.0d);

  public static final Float  FLOAT_ONE          = new Float(1.0f);
  public static final Float  FLOAT_ZERO         = new Float( 0.0f);


  /**
   * Multiplying by 1.0d widens each limit to a double; byte, short and int limits are exact there.
   */
  public static final double P_BYTE_MAX_VALUE_AS_DOUBLE        =  java.lang.Byte.MAX_VALUE * 1.0d;
  public static final double P_BYTE_MIN_VALUE_AS_DOUBLE        =  java.lang.Byte.MIN_VALUE * 1.0d;
  public static final double P_FLOAT_MAX_VALUE_AS_DOUBLE       =  java.lang.Float.MAX_VALUE * 1.0d;
  /**
   * The lower float bound is the negative of Float.MAX_VALUE, the most negative finite float, not
   * Float.MIN_VALUE, which is the smallest positive float.
   */
  public static final double P_FLOAT_MIN_VALUE_AS_DOUBLE       = -java.lang.Float.MAX_VALUE * 1.0d;
  public static final double P_INTEGER_MAX_VALUE_AS_DOUBLE     =  java.lang.Integer.MAX_VALUE * 1.0d;
  public static final double P_INTEGER_MIN_VALUE_AS_DOUBLE     =  java.lang.Integer.MIN_VALUE * 1.0d;
  /**
   * Long.MAX_VALUE does not fit exactly in a double and rounds up to 2^63, 9223372036854775808.0,
   * one more than the true maximum; Long.MIN_VALUE, -2^63, is exact.
   */
  public static final double P_LONG_MAX_VALUE_AS_DOUBLE        =  java.lang.Long.MAX_VALUE * 1.0d;
  public static final double P_LONG_MIN_VALUE_AS_DOUBLE        =  java.lang.Long.MIN_VALUE * 1.0d;
  public static final double P_SHORT_MAX_VALUE_AS_DOUBLE       =  java.lang.Short.MAX_VALUE * 1.0d;
  public static final double P_SHORT_MIN_VALUE_AS_DOUBLE       =  java.lang.Short.MIN_VALUE * 1.0d;

  public static final float  P_BYTE_MAX_VALUE_AS_FLOAT         =  java.lang.Byte.MAX_VALUE * 1.0f;
  public static final float  P_BYTE_MIN_VALUE_AS_FLOAT         =  java.lang.Byte.MIN_VALUE * 1.0f;
  /**
   * A float keeps 24 bits of precision, so Integer.MAX_VALUE * 1.0f rounds to 2147483648.0f (2^31)
   * and Long.MAX_VALUE * 1.0f rounds to 2^63; byte and short limits stay exact.
   */
  public static final float  P_INTEGER_MAX_VALUE_AS_FLOAT      =  java.lang.Integer.MAX_VALUE * 1.0f;
  public static final float  P_INTEGER_MIN_VALUE_AS_FLOAT      =  java.lang.Integer.MIN_VALUE * 1.0f;
  public static final float  P_LONG_MAX_VALUE_AS_FLOAT         =  java.lang.Long.MAX_VALUE * 1.0f;
  public static final float  P_LONG_MIN_VALUE_AS_FLOAT         =  java.lang.Long.MIN_VALUE * 1.0f;
  public static final float  P_SHORT_MAX_VALUE_AS_FLOAT        =  java.lang.Short.MAX_VALUE * 1.0f;
  public static final float  P_SHORT_MIN_VALUE_AS_FLOAT        =  java.lang.Short.MIN_VALUE * 1.0f;

  /**
   * BigDecimal.valueOf(long) is exact, so these bounds hold the true integer limits with scale 0,
   * for example 127 and -128 for byte.
   */
  public static final BigDecimal BD_MAX_VALUE_OF_BYTE     =  BigDecimal.valueOf( Byte.MAX_VALUE );
  public static final BigDecimal BD_MIN_VALUE_OF_BYTE     =  BigDecimal.valueOf( Byte.MIN_VALUE );
  public static final BigDecimal BD_MAX_VALUE_OF_SHORT    =  BigDecimal.valueOf( Short.MAX_VALUE );
  public static final BigDecimal BD_MIN_VALUE_OF_SHORT    =  BigDecimal.valueOf( Short.MIN_VALUE );
  public static final BigDecimal BD_MAX_VALUE_OF_INTEGER  =  BigDecimal.valueOf( Integer.MAX_VALUE );
  public static final BigDecimal BD_MIN_VALUE_OF_INTEGER  =  BigDecimal.valueOf( Integer.MIN_VALUE );
  public static final BigDecimal BD_MAX_VALUE_OF_LONG     =  BigDecimal.valueOf( Long.MAX_VALUE );
  public static final BigDecimal BD_MIN_VALUE_OF_LONG     =  BigDecimal.valueOf( Long.MIN_VALUE );

  /**
   * new BigDecimal(double) keeps the double's exact binary value; for the float bound that is the
   * integer 340282346638528859811704183484516925440.
   */
  public static final BigDecimal BD_MAX_VALUE_OF_FLOAT       = new BigDecimal( P_FLOAT_MAX_VALUE_AS_DOUBLE );
  public static final BigDecimal BD_MIN_VALUE_OF_FLOAT       = new BigDecimal( P_FLOAT_MIN_VALUE_AS_DOUBLE );
  /**
   * Double.MAX_VALUE as an exact BigDecimal is a 309-digit integer, so arithmetic on these bounds
   * can be much slower than on the smaller limits above.
   */
  public static final BigDecimal BD_MAX_VALUE_OF_DOUBLE      = new BigDecimal( Double.MAX_VALUE );
  public static final BigDecimal BD_MIN_VALUE_OF_DOUBLE      = new BigDecimal( -Double.MAX_VALUE );



  //types of truncation allowed for putting objects into numeric fields
  public static final byte TRUNC_LOW = -1;
  /**
   * Three byte values, -1, 0 and 1, held apart from the CLASS_TYPE_ codes.
   */
  public static final byte TRUNC_NONE = 0;
  public static final byte TRUNC_HIGH = 1;

  //names of classes for Exceptions etc.
  public static final String CLASS_NAME_BIG_ARRAY = "Array";
  /**
   * Simple names without package, for example "BigDecimal" and not "java.math.BigDecimal", and
   * "byte[]" for the array; CLASS_NAME_BIG_ARRAY holds "Array".
   */
  public static final String CLASS_NAME_BIG_DECIMAL = "BigDecimal";
  public static final String CLASS_NAME_BLOB = "Blob";
  public static final String CLASS_NAME_BOOLEAN = "Boolean";
  public static final String CLASS_NAME_BYTE = "Byte";
  public static final String CLASS_NAME_BYTE_ARRAY = "byte[]";
  public static final String CLASS_NAME_CLOB = "Clob";
  public static final String CLASS_NAME_DATE = "Date";
  public static final String CLASS_NAME_DOUBLE = "Double";
  public static final String CLASS_NAME_FLOAT = "Float";
  public static final String CLASS_NAME_INPUTSTREAM = "InputStream";
  public static final String CLASS_NAME_INTEGER = "Integer";
  public static final String CLASS_NAME_LONG = "Long";
  public static final String CLASS_NAME_OBJECT = "Object";
  public static final String CLASS_NAME_REF = "Ref";
  public static final String CLASS_NAME_SHORT = "Short";
  public static final String CLASS_NAME_STRING = "String";
  public static final String CLASS_NAME_TIME = "Time";
  public static final String CLASS_NAME_TIMESTAMP = "Timestamp";


  /**
   * Dotted key strings; MNI ends in ".fmt" and NOT_CONNECTED in ".txt".
   */
  public static final String MNI = "General.methodNotImplemented.fmt";
  public static final String NOT_CONNECTED = "Generic.NotConnected.txt";

  //These are used by static analysis tools for exclusions.
  public static final String SW_NP_NONNULL_V = "NP_NONNULL_RETURN_VIOLATION";
  /**
   * SW_BMSS and SW_BMSS_J hold the same text, while SW_NP_NONNULL_V and SW_NP_NONNULL_J differ.
   */
  public static final String SW_NP_NONNULL_J = "Either exception or ResultSet";
  public static final String SW_BMSS = "BeanMembersShouldSerialize";
  public static final String SW_BMSS_J = "BeanMembersShouldSerialize";
  public static final String SW_ATG = "AvoidThreadGroup";

  //format sizes for bytes as separate parameters
  public static final int MAX_BYTES_AS_PARAMETER = 32752;



}
