package com.ralnoro.tkts.sql;

import com.ralnoro.iom.SASIOMDefs.AnySeqHolder;
import com.ralnoro.iom.SASIOMDefs.LongSeqHelper;
import com.ralnoro.iom.SASIOMDefs.LongSeqHolder;
import com.ralnoro.iom.SASIOMDefs.StringSeqHelper;
import com.ralnoro.iom.SASIOMDefs.StringSeqHolder;
import com.ralnoro.iom.SASIOMDefs.VariableArray2dOfLongHolder;
import com.ralnoro.tkts.caching.AbstractRowCache;
import com.ralnoro.tkts.caching.MetaDataRowCache;
import com.ralnoro.tkts.iom.StatementWrapper;
import com.ralnoro.tkts.logging.AbstractLogger;
import com.ralnoro.tkts.logging.ExceptionsLogger;
import com.ralnoro.tkts.logging.LoggerFactory;
import com.ralnoro.tkts.util.UtilityFunctions;

import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.util.Arrays;

import org.omg.CORBA.Any;
import org.omg.CORBA.IntHolder;

/**
 * Column metadata for a result set. Attribute arrays are indexed from 0 while the public getters
 * take 1-based column numbers. Each getter validates the index and then falls back to a fixed
 * default (null, 0 or false) when its attribute array was never filled.
 */
public class FSResultSetMetaData implements ResultSetMetaData
{
    static private String thisClassName = FSResultSetMetaData.class.getName();
    static private AbstractLogger logger = LoggerFactory.getLogger(thisClassName);

    // number of ColAttributes values returned.
    static private final int ATTRIBUTE_COUNT = 14;

    // Column attributes required by the JDBC specification.
    static private final int CATALOG_NAME = 0;
    static private final int LABEL = 1;
    static private final int TYPE_NAME = 2;
    static private final int PRECISION = 3;
    static private final int SCALE = 4;
    static private final int SCHEMA_NAME = 5;
    static private final int TABLE_NAME = 6;

    // Column attributes required by the JDBC specification.
    static private final int AUTO_UNIQUE_VALUE = 7;
    static private final int CASE_SENSITIVE = 8;
    static private final int FIXED_PREC_SCALE = 9;
    static private final int UPDATABLE = 10;
    static private final int NULLABLE = 11;
    static private final int SEARCHABLE = 12;
    static private final int UNSIGNED = 13;

    transient private String [] sqlStates;		//!< An array of SQL states for the column attributes, if any.
    private String [] errorMessages;			//!< An array of error messages for the column attributes, if any.

    protected transient int numberOfColumns;

    protected transient int[] columnTypes;
    protected transient int[] columnLengths;
    protected transient int[] columnPrecisions;
    protected transient int[] columnScales;
    protected transient int[] columnNullables;


        // These variables need to be set in the driver.
        protected transient com.ralnoro.tkts.iom.StatementWrapper statementWrapper = null;

        protected transient String[] columnNames;
        protected transient String[] columnCatalogNames;

        protected transient String[] columnLabels;
        protected transient String[] columnTypeNames;
        protected transient String[] columnSchemaNames;
        protected transient String[] columnTableNames;
        protected transient boolean[] columnIsAutoIncrement;
        protected transient boolean[] columnIsCaseSensitive;
        protected transient boolean[] columnIsWritable;
        protected transient boolean[] columnIsDefWritable;
        protected transient boolean[] columnIsReadOnly;
        protected transient boolean[] columnIsCurrency;
        protected transient boolean[] columnIsSearchable;
        protected transient boolean[] columnIsUnsigned;

    /**
     * Leaves every array null. Every getter except getColumnCount still validates the index, so
     * with zero columns any index is rejected.
     */
    protected FSResultSetMetaData(){}

    /**
     * Builds metadata from the row cache. Basic type, length and name come from the cache; the
     * remaining attributes are asked of the server through the statement wrapper.
     */
    protected FSResultSetMetaData(FSResultSet rSet) throws java.sql.SQLException {
        AbstractRowCache abstRowCache = rSet.getAbstractRowCache();

        statementWrapper = rSet.getStatementWrapper();

        // Values below 1 leave the arrays empty, so every later index check fails.
        numberOfColumns = abstRowCache.getColumnCount();

        // Passed on so the server is asked only about columns that are actually bound.
        int boundColumns = abstRowCache.getBoundColumns();

        if (AbstractLogger.isTrace){
            logger.trace("FSResultSetMetaData statementWrapper["+statementWrapper+"] numberOfColumns["+numberOfColumns+"] ");
        }

        // Initialize the arrays of attributes to the size of the number of columns in the row set.
        columnTypes = new int[numberOfColumns];
        columnLengths = new int[numberOfColumns];
        columnNames = new String[numberOfColumns];

        // The cache is 1-based, so column i lands in slot i - 1.
        for (int i = 1; i <= numberOfColumns; i++) {
            columnTypes[i - 1] = abstRowCache.getColumnType(i);

            columnLengths[i - 1] = abstRowCache.getColumnLength(i);

            columnNames[i - 1] = abstRowCache.getColumnName(i);
        }

        // Must run after the loop above. It reads columnTypes and columnNames, and setDefaults may
        // overwrite columnLengths.
        populateColumnAttributes(boundColumns);

        // Catalog-style result sets get their names, labels and type names rewritten after the
        // attributes are filled. If this ran earlier, populateColumnAttributes would overwrite the
        // corrections.
        if (abstRowCache instanceof MetaDataRowCache){
            MetaDataRowCache tMetaDataRowCache = (MetaDataRowCache)abstRowCache;
            Constants.mdTypes tMetaDataType = tMetaDataRowCache.getMetaDataType();
            // The driver names and moves the catalog columns; the server's labels follow its own order.
            System.arraycopy(columnNames, 0, columnLabels, 0, numberOfColumns);
            switch (tMetaDataType){
            case CATALOGS:{
                correctCatalogs();
            }break;
            // Client-info-property result sets use the same label correction as catalogs.
            case CLIENTINFOPROPERTIES:{
                correctCatalogs();
            }break;
            case SCHEMAS:{
                correctSchemas();
            }break;
            case TABLES:{
                correctTables();
            }break;
            case UDT:{
                correctUDT();
            }break;
            default:{
            }
            }
        }
    }

    /**
     * Builds metadata from caller-supplied arrays. numberOfColumns is taken from colNames, so
     * colTypes and colLengths must be at least that long for the later per-column lookups to
     * succeed.
     */
    protected FSResultSetMetaData(StatementWrapper   stmtWrapper,
            int[]           colTypes,
            String[]       colNames,
            long[]          colLengths) throws java.sql.SQLException {

        int oLen = colTypes.length;
        columnTypes = Arrays.copyOf( colTypes, oLen);

        oLen = colNames.length;
        columnNames = Arrays.copyOf( colNames, oLen);

        columnLengths = new int [colLengths.length];


        numberOfColumns = columnNames.length;

        statementWrapper = stmtWrapper;

        oLen = columnLengths.length;
        for (int i = 0; i < oLen; i++) {
            // Narrowing cast: a length above Integer.MAX_VALUE wraps to a different int. For
            // example, 2^31 becomes -2^31.
            columnLengths[i] = (int)colLengths[i];
        }

        //populate app defined column attributes.
        populateColumnAttributes( numberOfColumns);
    }

	/**
	 * Retrieves the designated column's table's catalog name.
     * @param index the first column is 1, the second is 2, ...
     * @return catalog name
     * @exception java.sql.SQLException if the column index is not in the valid range.
	 */
    public String getCatalogName(int index) throws java.sql.SQLException {
        String method = "getCatalogName";

        validateColumnIndex( method, index);

        if (columnCatalogNames == null) {
            return null;
        }

        return columnCatalogNames[index - 1];
    }

	/**
	 * Returns the fully-qualified name of the Java class whose instances
     * are manufactured if the method ResultSet.getObject is called to
     * retrieve a value from the column.  ResultSet.getObject may return
     * a subclass of the class returned by this method.
     * @param index - the first column is 1, the second is 2, ...
     * @return the fully-qualified name of the class in the Java programming
     * language that would be used by the method
     * ResultSet.getObject to retrieve the value in the specified
     * column. This is the class name used for custom mapping.
     * @exception SQLException - if the column index is not in the valid
     * range.
	 */
    public String getColumnClassName(int index) throws java.sql.SQLException {
        String method = "getColumnClassName";

        validateColumnIndex( method, index);

        // Derived from the SQL type alone; no server value is consulted.
        return UtilityFunctions.getJavaTypeClassName( columnTypes[index - 1]);
    }

	/**
    * Returns the number of columns in this ResultSet object.
    * @return the number of columns
    * @exception SQLException - if an error occurs
    */
    public int getColumnCount() throws java.sql.SQLException{
        return numberOfColumns;
    }

	/**
	 * Indicates the designated column's normal maximum width in characters
     * @param index - the first column is 1, the second is 2, ...
     * @return the normal maximum number of character for the designated column
     * @exception java.sql.SQLException if the column index is not in the valid range.
	 */
    public int getColumnDisplaySize(int index) throws java.sql.SQLException{
        String method = "getColumnDisplaySize";

        validateColumnIndex( method, index);

        // The display size is the stored length. When no statement wrapper is present and the
        // length was 0, this is the type default set by setDefaults.
        return columnLengths[index - 1];
    }

	/**
	 * Retrieves the designated column's suggested title for use in
     * printouts and displays.
     * @param index - the first column is 1, the second is 2, ...
     * @return the suggested column title
     * @exception java.sql.SQLException if the column index is not in the valid range.
	 */
  public String getColumnLabel(int index) throws java.sql.SQLException {
    String method = "getColumnLabel";

      validateColumnIndex(method, index);

      if (columnLabels == null) {
          return null;
      }

      return columnLabels[index - 1];
  }

	/**
	 * Retrieves the designated column's name.
     * @param index - the first column is 1, the second is 2, ...
     * @return column name
     * @exception java.sql.SQLException if the column index is not in the valid range.
	 */
    public String getColumnName (int index) throws java.sql.SQLException {
        String method = "getColumnName";

        validateColumnIndex( method, index);

        return columnNames[index - 1];
    }

	/**
	 * Retrieves the designated column's SQL type.
     * @param index - the first column is 1, the second is 2, ...
     * @return SQL type from java.sql.Types
     * @exception java.sql.SQLException if the column index is not in the valid range.
     * @see java.sql.Types
	 */
    public int getColumnType(int index) throws java.sql.SQLException {
        String method = "getColumnType";

        validateColumnIndex( method, index);

        return columnTypes[index - 1];
    }

	/**
	 * Retrieves the designated column's database-specific type name.
     * @param index - the first column is 1, the second is 2, ...
     * @return type name used by the database. If the column type is a
     * user-defined type, then a fully-qualified type name is returned.
     * @exception SQLException - if the column index is not in the valid
     * range.
	 */
    public String getColumnTypeName(int index)throws java.sql.SQLException {
        String method = "getColumnTypeName";

        validateColumnIndex( method, index);

        if (columnTypeNames == null) {
            return null;
        }

        return columnTypeNames[index - 1];
    }

	/**
	 * Get the precision of a column
     * @param index - the first column is 1, the second is 2, ...
     * @return precision
     * @exception SQLException - if the column index is not in the valid
     * range.
	 */
    public int getPrecision(int index) throws java.sql.SQLException {
        String method = "getPrecision";

        validateColumnIndex( method, index);

        if (columnPrecisions == null) {
            return 0;
        }

        return columnPrecisions[index - 1];
    }


	/**
    *  Get the scale of a column
    * @param index - the first column is 1, the second is 2, ...
    * @return scale
    * @exception SQLException - if the column index is not in the valid range.*/
    public int getScale(int index) throws java.sql.SQLException{
        String method = "getScale";

        validateColumnIndex( method, index);

        if (columnScales == null) {
            return 0;
        }

        return columnScales[index - 1];
    }


	/**
	 * Get the designated column's table's schema.
     * @param index - the first column is 1, the second is 2, ...
     * @return schema name or "" if not applicable
     * @exception java.sql.SQLException if the column index is not in the valid range.
	 */
    public String getSchemaName(int index) throws java.sql.SQLException {
        String method = "getSchemaName";

        validateColumnIndex( method, index);

        if (columnSchemaNames == null) {
            return null;
        }

        return columnSchemaNames[index - 1];
    }

	/**
	 * Get the designated column's table name.
     * @param index - the first column is 1, the second is 2, ...
     * @return table name or "" if not applicable
     * @exception java.sql.SQLException if the column index is not in the valid range.
	 */
    public String getTableName(int index) throws java.sql.SQLException {
        String method = "getTableName";

        validateColumnIndex( method, index);

        if (columnTableNames == null) {
            return null;
        }

        return columnTableNames[index - 1];
    }

	/**
	 * Indicates whether the designated column is automatically numbered
     * @param index - the first column is 1, the second is 2, ...
     * @return true if so
     * @exception java.sql.SQLException if the column index is not in the valid range.
	 */
    public boolean isAutoIncrement(int index) throws java.sql.SQLException {
        String method = "isAutoIncrement";

        validateColumnIndex( method, index);

        if (columnIsAutoIncrement == null) {
            return false;
        }

        return columnIsAutoIncrement[index - 1];
    }



	/**
	 * Indicates whether a column's case matters.
     * @param index - the first column is 1, the second is 2, ...
     * @return true if so
     * @exception java.sql.SQLException if the column index is not in the valid range.
	 */
    public boolean isCaseSensitive(int index) throws java.sql.SQLException {
        String method = "isCaseSensitive";

        validateColumnIndex( method, index);

        if (columnIsCaseSensitive == null) {
            return false;
        }

      return columnIsCaseSensitive[index - 1];
    }



	/**
	 * Indicates whether the designated column is a cash value.
     * @param index - the first column is 1, the second is 2, ...
     * @return true if so
     * @exception java.sql.SQLException if the column index is not in the valid range.
	 */
    public boolean isCurrency(int index) throws java.sql.SQLException {
        String method = "isCurrency";

        validateColumnIndex( method, index);

        if (columnIsCurrency == null) {
            return false;
        }

        return columnIsCurrency[index - 1];
    }



	/**
    * Indicates that a write on the designated column will definitely succeed.
    * @param index - the first column is 1, the second is 2, ...
    * @return true if so
    * @exception SQLException - if the column index is not in the valid range.
	 */
    public boolean isDefinitelyWritable(int index) throws java.sql.SQLException {
        String method = "isDefinitelyWritable";

        validateColumnIndex( method, index);

        if (columnIsDefWritable == null) {
            return false;
        }

        return columnIsDefWritable[index - 1];
    }



	/**
	 * Indicates the nullability of values in the designated column.
     * @param index - the first column is 1, the second is 2, ...
     * @return the nullability status of the given column; one of columnNoNulls,
     * columnNullable or columnNullableUnknown
     * @exception java.sql.SQLException if the column index is not in the valid range.
	 */
    public int isNullable(int index) throws java.sql.SQLException {
        String method = "isNullable";

        validateColumnIndex( method, index);

        if (columnNullables == null) {
            return columnNoNulls;
        }

        return columnNullables[index - 1];
    }


	/**
	 * Indicates whether the designated column is definitely not writable.
     * @param index - the first column is 1, the second is 2, ...
     * @return true if so
     * @exception java.sql.SQLException if the column index is not in the valid range.
	 */
    public boolean isReadOnly(int index) throws java.sql.SQLException {
        String method = "isReadOnly";

        validateColumnIndex( method, index);

        if (columnIsReadOnly == null) {
            return false;
        }

      return columnIsReadOnly[index - 1];
    }


	/**
	 * Indicates whether the designated column can be used in a where clause.
     * @param index - the first column is 1, the second is 2, ...
     * @return true if so
     * @exception java.sql.SQLException if the column index is not in the valid range.
	 */
    public boolean isSearchable(int index) throws java.sql.SQLException {
        String method = "isSearchable";

        validateColumnIndex( method, index);

        if (columnIsSearchable == null) {
            return false;
        }

        return columnIsSearchable[index - 1];
    }


	/**
	 * Indicates whether values in the designated column are signed numbers.
     * @param index - the first column is 1, the second is 2, ...
     * @return true if so
     * @exception java.sql.SQLException if the column index is not in the valid range.
	 */
    public boolean isSigned(int index) throws java.sql.SQLException {
        String method = "isSigned";

        validateColumnIndex( method, index);

        if (columnIsUnsigned == null) {
            return false;
        }

        // Inverted from the unsigned flag. When no unsigned data exists the result is false, not
        // true.
        return !columnIsUnsigned[index - 1];
    }


	/**
	 * Indicates whether it is possible for a write on the designated
     * column to succeed.
     * @param index - the first column is 1, the second is 2, ...
     * @return true if so
     * @exception java.sql.SQLException if the column index is not in the valid range.
	 */
    public boolean isWritable(int index) throws java.sql.SQLException {
        String method = "isWritable";

        validateColumnIndex( method, index);

        if (columnIsWritable == null) {
            return false;
        }

        return columnIsWritable[index - 1];
    }


	/**
	 * Retrieves column attributes for the bound columns.
	 *
	 */
    void populateColumnAttributes(int boundColumns) throws java.sql.SQLException {
        String method = "populateColumnAttributes";

        if (AbstractLogger.isTrace) {
            logger.entry("populateColumnAttributes");
        }

        if (statementWrapper != null) {
            try {
                // Variable used in constructing the SQLColAttributes array.
                int columnNumbers[];
                int columnIndicators[];
                int columnIdentifiers[];

                // Initialize the arrays that will hold column attribute information.
                // Create the arrays to hold the metadata from the call.
                columnNumbers = new int[numberOfColumns];
                columnIndicators = new int[ATTRIBUTE_COUNT];
                columnIdentifiers = new int[ATTRIBUTE_COUNT];
                sqlStates = new String[ATTRIBUTE_COUNT];
                errorMessages = new String[ATTRIBUTE_COUNT];

                for( int z = 0; z < numberOfColumns; z++){
                    columnNumbers[z] = z + 1;
                }

                // Insert the array of identifiers for columns and column attribute indicators.
                columnIdentifiers[CATALOG_NAME] = 17;
                columnIndicators[CATALOG_NAME] = -3;

                columnIdentifiers[LABEL] = 18;
                columnIndicators[LABEL] = -3;

                columnIdentifiers[TYPE_NAME] = 14;
                columnIndicators[TYPE_NAME] = -3;

                columnIdentifiers[PRECISION] = 1005;
                columnIndicators[PRECISION] = -6;

                columnIdentifiers[SCALE] = 1006;
                columnIndicators[SCALE] = -6;

                columnIdentifiers[SCHEMA_NAME] = 16;
                columnIndicators[SCHEMA_NAME] = -3;

                columnIdentifiers[TABLE_NAME] = 15;
                columnIndicators[TABLE_NAME] = -3;

                columnIdentifiers[AUTO_UNIQUE_VALUE] = 11;
                columnIndicators[AUTO_UNIQUE_VALUE] = -5;

                columnIdentifiers[CASE_SENSITIVE] = 12;
                columnIndicators[CASE_SENSITIVE] = -6;

                columnIdentifiers[FIXED_PREC_SCALE] = 9;
                columnIndicators[FIXED_PREC_SCALE] = -6;

                columnIdentifiers[UPDATABLE] = 10;
                columnIndicators[UPDATABLE] = -6;

                columnIdentifiers[NULLABLE] = 1008;
                columnIndicators[NULLABLE] = -6;


                columnIdentifiers[SEARCHABLE] = 13;
                columnIndicators[SEARCHABLE] = -6;

                columnIdentifiers[UNSIGNED] = 8;
                columnIndicators[UNSIGNED] = -6;

                AnySeqHolder attrValuesHolder = new AnySeqHolder();	//The Any that contains metadata values.
                VariableArray2dOfLongHolder attributeStatus = new VariableArray2dOfLongHolder();
                IntHolder bogus = new IntHolder();

                // Only the first boundColumns columns are requested. The fill helpers then pad the
                // remaining columns: 0 for numbers, false for flags, null for strings. For
                // example, with 5 columns and 3 bound, columns 4 and 5 get precision 0 and are
                // read-only.
                if (boundColumns < numberOfColumns){
                    //Get metadata for the number of bound columns only
                    int [] tColumnNumbers = new int [boundColumns];
                    for ( int b=0; b <boundColumns; b++){
                        tColumnNumbers[b] = columnNumbers[b];
                    }

                    statementWrapper.ColAttributes(tColumnNumbers, columnIdentifiers, columnIndicators, attrValuesHolder, attributeStatus, bogus);
                }else{
                    //Get Metadata for all columns.
                    statementWrapper.ColAttributes(columnNumbers, columnIdentifiers, columnIndicators, attrValuesHolder, attributeStatus, bogus);
                }

                // Write attribute values into the application defined arrays.

                // The Any that contains metadata from the ColAttributes call.
                Any[] attributesValue = attrValuesHolder.value;

                // Does ColAttributes return an array of string values?
                String[] stringAttributes = null;

                // Does ColAttributes return an array of integer or boolean values?
                int[] integerAttributes = null;

                // Look for failures in the status array. If the first status value for the attribute is
                // -2130708478, then no values were returned for it.

                checkForFailures( attributeStatus.value);

                // Extract the values for each column attribute.
                for (int index = 0; index < ATTRIBUTE_COUNT; index++) {
                    // Reset the current attribute array values.
                    if (attributeStatus.value[index][0] == -2130708478) {
                        stringAttributes = null;
                        integerAttributes = null;
                    } else {
                        // Assign the contents of the attribute value pointer to the array for the current attribute type.
                        switch (index) {
                            case CATALOG_NAME:
                            case LABEL:
                            case TYPE_NAME:
                            case SCHEMA_NAME:
                            case TABLE_NAME: {
                                // String attributes are decoded as string sequences; every other
                                // attribute is decoded as an integer sequence. A new string
                                // attribute must be added to this case list, or its extraction
                                // will decode the wrong type.
                                stringAttributes = StringSeqHelper.extract(attributesValue[index]);
                            } break;
                            default:{
                                integerAttributes = LongSeqHelper.extract(attributesValue[index]);
                            }
                        }
                    }

                    switch (index) {
                        case UPDATABLE: {
                            // Integer attribute, not boolean; convert to the appropriate
                            // boolean representation.
                            if (integerAttributes == null) {
                                columnIsWritable = null;
                                columnIsDefWritable = null;
                                columnIsReadOnly = null;
                            } else {
                                final int numberValues = integerAttributes.length;
                                columnIsWritable = new boolean[numberOfColumns];
                                columnIsDefWritable = new boolean[numberOfColumns];
                                columnIsReadOnly = new boolean[numberOfColumns];
                                for(int i = 0; i < numberOfColumns; i++){
                                    // Only a value of exactly 1 makes a column writable. Any other
                                    // value, or a column the server returned no value for, is
                                    // marked read-only and not writable.
                                    if ((i < numberValues) && (integerAttributes[i] == 1)) {
                                        columnIsWritable[i] = true;
                                        columnIsDefWritable[i] = true;
                                        columnIsReadOnly[i] = false;
                                    } else {
                                        columnIsWritable[i] = false;
                                        columnIsDefWritable[i] = false;
                                        columnIsReadOnly[i] = true;
                                    }
                                }
                            }
                        } break;
                        case SEARCHABLE: {
                            // Integer attribute, not Boolean; convert to the appropriate
                            // boolean representation.
                            if (integerAttributes == null) {
                                columnIsSearchable = null;
                            } else {
                                columnIsSearchable = new boolean[numberOfColumns];
                                final int numberIntValues = integerAttributes.length;
                                for (int i = 0; i < numberOfColumns; i++) {
                                    // Any nonzero value counts as searchable. Columns beyond the
                                    // returned values are not searchable.
                                    if (i < numberIntValues) {
                                        if (integerAttributes[i] == 0) {
                                            columnIsSearchable[i] = false;
                                        }else {
                                            columnIsSearchable[i] = true;
                                        }
                                    }else {
                                        columnIsSearchable[i] = false;
                                    }
                                }
                            }
                        } break;
                        case CATALOG_NAME: {
                            // A failed or missing attribute yields an array of empty strings for
                            // all columns. A short answer keeps null in the trailing slots.
                            columnCatalogNames = fillStrAttributeArray( stringAttributes);
                            if (columnCatalogNames == null) {
                                columnCatalogNames = UtilityFunctions.defaultStringArray(numberOfColumns, "");
                            }
                        } break;
                        case LABEL: {
                            columnLabels = fillStrAttributeArray( stringAttributes);
                            if (columnLabels == null) {
                                columnLabels = UtilityFunctions.defaultStringArray(numberOfColumns, "");
                            }
                        } break;
                        case TYPE_NAME: {
                            columnTypeNames = fillStrAttributeArray( stringAttributes);
                            if (columnTypeNames == null) {
                                columnTypeNames = UtilityFunctions.defaultStringArray(numberOfColumns, "");
                            }
                        } break;
                        case SCHEMA_NAME: {
                            columnSchemaNames = fillStrAttributeArray( stringAttributes);
                            if (columnSchemaNames == null) {
                                columnSchemaNames = UtilityFunctions.defaultStringArray(numberOfColumns, "");
                            }
                        } break;
                        case TABLE_NAME: {
                            columnTableNames = fillStrAttributeArray( stringAttributes);
                            if (columnTableNames == null) {
                                columnTableNames = UtilityFunctions.defaultStringArray(numberOfColumns, "");
                            }
                        } break;
                        case PRECISION: {
                            // Stays null when the attribute failed, so getPrecision then returns
                            // 0.
                            columnPrecisions = fillIntAttributeArray( integerAttributes);
                        } break;
                        case SCALE: {
                            columnScales = fillIntAttributeArray( integerAttributes);
                        } break;
                        case NULLABLE: {
                            // When null, isNullable returns 0, which equals
                            // ResultSetMetaData.columnNoNulls.
                            columnNullables = fillIntAttributeArray( integerAttributes);
                        } break;
                        case AUTO_UNIQUE_VALUE: {
                            columnIsAutoIncrement = fillFlagAttributeArray( integerAttributes);
                        } break;
                        case CASE_SENSITIVE: {
                            columnIsCaseSensitive = fillFlagAttributeArray( integerAttributes);
                        } break;
                        case UNSIGNED: {
                            columnIsUnsigned = fillFlagAttributeArray( integerAttributes);
                        } break;
                        case FIXED_PREC_SCALE: {
                            // The fixed-precision-scale attribute is what isCurrency reports.
                            columnIsCurrency = fillFlagAttributeArray( integerAttributes);
                        } break;
                    }
                }
            } catch(Exception e) {
                // Any exception ends extraction early. Arrays set before the failure keep their
                // values; later ones keep whatever they held before.
                LocalizedErrorHandler.handleExceptionsInFunction("populateColumnAttributes", e, statementWrapper, logger);
            }
        } else {
            // No statement wrapper: the attribute values cannot be queried from the server, so
            // the attribute arrays are filled with defaults derived from the column types.
            columnPrecisions = new int[numberOfColumns];
            columnScales = new int[numberOfColumns];
            columnNullables = new int[numberOfColumns];
            columnCatalogNames = new String[numberOfColumns];
            columnLabels = new String[numberOfColumns];
            columnTypeNames = new String[numberOfColumns];
            columnSchemaNames = new String[numberOfColumns];
            columnTableNames = new String[numberOfColumns];
            columnIsAutoIncrement = new boolean[numberOfColumns];
            columnIsCaseSensitive = new boolean[numberOfColumns];
            columnIsWritable = new boolean[numberOfColumns];
            columnIsDefWritable = new boolean[numberOfColumns];
            columnIsReadOnly = new boolean[numberOfColumns];
            columnIsCurrency = new boolean[numberOfColumns];
            columnIsSearchable = new boolean[numberOfColumns];
            columnIsUnsigned = new boolean[numberOfColumns];

            // for each column in the arrays, set the appropriate values
            for (int i = 0; i < numberOfColumns; i++) {
               // Relies on the arrays just allocated. columnLabels is all null here, so each label
               // falls back to the column name.
               setDefaults(i);
            }
        }


        // If the values for the columnTypeNames array have not been set yet, then get the
        // type name for each column defined in the columnTypes array from the connection.
        com.ralnoro.tkts.sql.FSConnection tConn = null;
        if (statementWrapper != null){
            tConn = statementWrapper.getFSConnection();
        }
        if (tConn != null) {
            for (int i = 0; i < numberOfColumns; i++) {
                if( columnTypeNames[i] == null){
                    columnTypeNames[i] = "";
                }
                if (columnTypeNames[i].length() == 0) {
                    int sqlType = columnTypes[i];
                    String sqlTypeStr = tConn.getServerDataTypeName(sqlType);
                    if (sqlTypeStr != null) {
                        columnTypeNames[i] = sqlTypeStr;
                    }
                }
            }
        }

        if(AbstractLogger.isTrace) {
            logger.exit("populateColumnAttributes");
        }
    }

    /**
     * Only a value of exactly 1 maps to true. Missing trailing values map to false. A null input
     * returns null so that the getters fall back to their defaults.
     */
    private boolean[] fillFlagAttributeArray(final int[] metadata) {
        boolean[] tBool = null;

        if (metadata == null) {
            tBool = null;
        } else {
            tBool = new boolean[numberOfColumns];
            final int numberMetadataValues = metadata.length;
            for (int i = 0; i < numberOfColumns; i++) {
                if (i < numberMetadataValues) {
                    if (metadata[i] == 1) {
                        tBool[i] = true;
                    } else {
                        tBool[i] = false;
                    }
                } else {
                    tBool[i] = false;
                }
            }
        }
        return tBool;
    }

    /**
     * Copies the values and pads to numberOfColumns with 0. Extra values beyond numberOfColumns
     * are dropped.
     */
    private int[] fillIntAttributeArray(final int[] metadata) {
        int[] tInt = null;
       if (metadata == null) {
            tInt = null;
       } else {
            tInt = new int[numberOfColumns];
            final int numberMetadataValues = metadata.length;

            for (int i = 0; i < numberOfColumns; i++) {
                if (i < numberMetadataValues) {
                    tInt[i] = metadata[i];
                } else {
                    tInt[i] = 0;
                }
            }
        }
        return tInt;
    }

    /**
     * Pads missing trailing entries with null, not an empty string.
     */
    private String[] fillStrAttributeArray(final String[] metadata) {
        String[] tStr = null;
       if (metadata == null) {
            tStr = null;
       } else {
            tStr = new String[numberOfColumns];
            final int numberMetadataValues = metadata.length;

            for (int i = 0; i < numberOfColumns; i++) {
                if (i < numberMetadataValues) {
                    tStr[i] = metadata[i];
                } else {
                    tStr[i] = null;
                }
            }
        }
        return tStr;
    }

    protected void validateColumnIndex(final String method, final int index) throws java.sql.SQLException {
        // Valid indexes are 1..numberOfColumns inclusive. The method name is passed into the
        // localized message.
        if ((index < 1) || (index > numberOfColumns)) {
			LocalizedErrorHandler.throwLocalizedException( "TKTSResultSetMetaData.invalidIndex.fmt", new String[] { method }, logger);
		}
    }

    /** Check the status values to see if there are failures.  If there are, retrieve the SQL state and the
     * related error message.
     * @param status
     */
    private void checkForFailures(final int[][] status){
        int errors = 0;

        // Get a count of the errors.
        for (int x = 0; x < ATTRIBUTE_COUNT; x++) {
            if (status[x][0] == -2130708478) {
                errors++;
            }
        }

        if (errors > 0) {
            // An empty record-number array is what is passed to GetDiagRecs.
            final int[] recNumbers = new int[0];
            StringSeqHolder  sqlStateHolder   = new StringSeqHolder();
            LongSeqHolder    nativeErrors     = new LongSeqHolder();
            StringSeqHolder  messageTexts     = new StringSeqHolder();
            LongSeqHolder    statx            = new LongSeqHolder();

            try {
            // An exception here is not propagated, so metadata construction continues without
            // diagnostics.
            statementWrapper.GetDiagRecs(recNumbers, sqlStateHolder, nativeErrors, messageTexts, statx);
            } catch (Exception f){
            	// Failures here are swallowed and only logged when tracing.
                if (AbstractLogger.isTrace) {
                    ExceptionsLogger.log(f);
                }
            }

            if (sqlStateHolder.value == null || messageTexts.value == null) {
                return;
            }

            // Spread the diagnostic records evenly across the failed attributes.
            final int recordCount = sqlStateHolder.value.length;
            int idx = 0;
            // Integer division spreads the records over the failures. For example, 5 records and 2
            // failed attributes give 2 records each, so the failures take records 0 and 2 and the
            // rest are skipped. With 1 record and 3 failures the step is 0, so every failed
            // attribute gets record 0.
            final int recordsPerError = recordCount / errors;
            if (recordCount > 0) {
                for (int x = 0; x < ATTRIBUTE_COUNT; x++) {
                    if (status[x][0] == -2130708478) {

                        // Check the array of SQL states from the server to see if an item idx is
                        // present. If so store it.
                        if (idx < sqlStateHolder.value.length) {
                            sqlStates[x] = sqlStateHolder.value[idx];

                        }
                        // Check the array of message texts from the server to see if an item idx
                        // is present. If so store it.
                        if (idx < messageTexts.value.length) {
                            errorMessages[x] = messageTexts.value[idx];
                        }
                        idx += recordsPerError;
                    }
                }
            }
        }
    }

    /**
     * Copies every per-column attribute except name and label, which the callers set afterward. It
     * assumes all attribute arrays are allocated and both indexes are in range.
     */
    private void copyDefaults(final int inCol, final int outCol) {
        // copy all the attributes of one column to another column
        this.columnCatalogNames[outCol] = this.columnCatalogNames[inCol];
        this.columnIsAutoIncrement[outCol] = this.columnIsAutoIncrement[inCol];
        this.columnIsCaseSensitive[outCol] = this.columnIsCaseSensitive[inCol];
        this.columnIsCurrency[outCol] = this.columnIsCurrency[inCol];
        this.columnIsDefWritable[outCol] = this.columnIsDefWritable[inCol];
        this.columnIsReadOnly[outCol] = this.columnIsReadOnly[inCol];
        this.columnIsSearchable[outCol] = this.columnIsSearchable[inCol];
        this.columnIsUnsigned[outCol] = this.columnIsUnsigned[inCol];
        this.columnIsWritable[outCol] = this.columnIsWritable[inCol];
        this.columnLengths[outCol] = this.columnLengths[inCol];
        this.columnNullables[outCol] = this.columnNullables[inCol];
        this.columnPrecisions[outCol] = this.columnPrecisions[inCol];
        this.columnScales[outCol] = this.columnScales[inCol];
        this.columnSchemaNames[outCol] = this.columnSchemaNames[inCol];
        this.columnTableNames[outCol] = this.columnTableNames[inCol];
        this.columnTypeNames[outCol] = this.columnTypeNames[inCol];
        this.columnTypes[outCol] = this.columnTypes[inCol];
    }

    /**
     * Default attributes for one column when no server is available. Every column is read-only,
     * not searchable and has no nulls. The precision and type name depend on the SQL type.
     */
    private void setDefaults(final int colNum) {
        int precision;
        boolean isUnsigned;
        final int sqlType = columnTypes[colNum];
        String typeName;
        final int DEFAULT_LENGTH = 256;  // default length for character types

        switch (sqlType) {
            case java.sql.Types.VARCHAR:
            case java.sql.Types.CHAR:
                precision = DEFAULT_LENGTH;
                isUnsigned = true;

                if(sqlType == java.sql.Types.VARCHAR){
                    typeName = "VARCHAR";
                }else{
                    typeName = "CHAR";
                }
                break;
            case java.sql.Types.BOOLEAN: {
                precision = 1;
                isUnsigned = true;
                typeName = "BOOLEAN";
            } break;
            case java.sql.Types.SMALLINT: {
                precision = 6;
                isUnsigned = false;
                typeName = "SMALLINT";
            } break;
            case java.sql.Types.INTEGER: {
                precision = 11;
                isUnsigned = false;
                typeName = "INTEGER";
            } break;
            // Values from java.sql.Types: -9 NVARCHAR, -15 NCHAR, -16 LONGNVARCHAR, -1
            // LONGVARCHAR. Each is reported under the type name chosen below.
            case java.sql.Types.NVARCHAR:
            case java.sql.Types.NCHAR:
            case java.sql.Types.LONGNVARCHAR:
            case java.sql.Types.LONGVARCHAR:{
                precision = DEFAULT_LENGTH;
                isUnsigned = true;

                if (sqlType == java.sql.Types.NVARCHAR) {
                    typeName = "NVARCHAR";
                }else if (sqlType == java.sql.Types.NCHAR) {
                    typeName = "NCHAR";
                }else if (sqlType == java.sql.Types.LONGNVARCHAR) {
                    typeName = "NVARCHAR";
                }else{
                    typeName = "VARCHAR";
                }
            } break;
            // -6 is java.sql.Types.TINYINT.
            case java.sql.Types.TINYINT: {
                precision = 4;
                isUnsigned = false;
                typeName = "TINYINT";
            } break;
            default: {
                precision = 0;
                isUnsigned = true;
                typeName = "";
            } break;
        }
        columnIsAutoIncrement[colNum] = false;
        columnIsCaseSensitive[colNum] = false;
        columnIsCurrency[colNum] = false;
        columnIsDefWritable[colNum] = false;
        columnIsReadOnly[colNum] = true;
        columnIsSearchable[colNum] = false;
        columnIsUnsigned[colNum] = isUnsigned;
        columnIsWritable[colNum] = false;

        if (columnLabels[colNum] == null) {
            columnLabels[colNum] = columnNames[colNum];
        }
        // A length of 0 takes the type default for both length and precision, for example VARCHAR
        // gives 256 and INTEGER gives 11. A nonzero length, such as 40, becomes the precision
        // unchanged.
        if(columnLengths[colNum] == 0){
            columnPrecisions[colNum] = precision;
            columnLengths[colNum] = precision;
        }else{
            columnPrecisions[colNum] = columnLengths[colNum];
        }
        columnCatalogNames[colNum] = "";
        columnNullables[colNum] = java.sql.ResultSetMetaData.columnNoNulls;
        columnScales[colNum] = 0;
        columnSchemaNames[colNum] = "";
        columnTableNames[colNum] = "";
        columnTypeNames[colNum] = typeName;

    }

    /**
     * Requires at least 13 columns. Columns 5 through 12 take every attribute of column 0,
     * including its type and length, and are then given the fixed names and labels below.
     */
    private void correctTables() {
        final String type_cat = "TYPE_CAT";
        final String type_schem = "TYPE_SCHEM";
        final String type_name = "TYPE_NAME";
        final String self_referencing_col_name = "SELF_REFERENCING_COL_NAME";
        final String ref_generation = "REF_GENERATION";
        final String native_cat = "NATIVE_CAT";
        final String security = "SECURITY";
        final String service = "SERVICE";

        copyDefaults(0, 5);
        columnNames[5] = type_cat;
        columnLabels[5] = type_cat;

        copyDefaults(0, 6);
        columnNames[6] = type_schem;
        columnLabels[6] = type_schem;

        copyDefaults(0, 7);
        columnNames[7] = type_name;
        columnLabels[7] = type_name;

        copyDefaults(0, 8);
        columnNames[8] = self_referencing_col_name;
        columnLabels[8] = self_referencing_col_name;

        copyDefaults(0, 9);
        columnNames[9] = ref_generation;
        columnLabels[9] = ref_generation;

        copyDefaults(0, 10);
        columnNames[10] = native_cat;
        columnLabels[10] = native_cat;

        copyDefaults(0, 11);
        columnNames[11] = security;
        columnLabels[11] = security;

        copyDefaults(0, 12);
        columnNames[12] = service;
        columnLabels[12] = service;

    }


    private void correctCatalogs() {
        // Requires at least two columns. The label of column 1 is replaced by its name.
        columnLabels[1] = columnNames[1];
    }

    /**
     * Corrects the names, labels and type names of the first two columns
     * of a schemas result set.
     */
    protected void correctSchemas() {

        // The label is set first because the name is then copied from it.
        columnLabels[0] = "TABLE_SCHEM";
        columnNames[0] = columnLabels[0];
        columnTypeNames[0] = "VARCHAR";

        columnLabels[1] = "TABLE_CATALOG";
        columnNames[1] = columnLabels[1];
        columnTypeNames[1] = "VARCHAR";

    }

    private void correctUDT() {

    }

   @Override
   public <T> T unwrap(Class<T> iface) throws SQLException {
          // Always returns null, whatever interface is asked for.
          return null;
   }

   @Override
   public boolean isWrapperFor(Class<?> inClass) throws SQLException {
          // True only for this exact class. Subclasses and implemented interfaces give false.
          return (inClass == FSResultSetMetaData.class);
   }

    @Override
    public String toString(){
        // Reads every per-column array, so it needs the name, label, catalog, schema, table and
        // type-name arrays to be allocated for numberOfColumns entries.
        String outStr = "numberOfColumns: + " + numberOfColumns;
        outStr += "\nsqlStates: " + sqlStates;
        outStr += "\nerrorMessages: " + errorMessages;
        outStr += "\nStates: ";
        outStr += "\n columnNames, columnLabels, columnCatalogNames, columnSchemaNames, columnTableNames, columnTypeNames: ";
        for (int i = 0; i < numberOfColumns; i++){
            outStr += "\n " +
                columnNames[i] +
                ", " +
                columnLabels[i] +
                ", " +
                columnCatalogNames[i] +
                ", " +
                columnSchemaNames[i] +
                ", " +
                columnTableNames[i] +
                ", " +
                columnTypeNames[i]
            ;
        }

        return outStr;
    }

   protected void correct() {
       System.out.println("FSResultSetMetaData.correct");
   }

    /**
     * Drops the wrapper reference. After this, no further server calls can be made through this
     * object, while the stored arrays stay readable.
     */
    public void close(){
        if (statementWrapper != null){
            statementWrapper = null;
        }
    }
}
