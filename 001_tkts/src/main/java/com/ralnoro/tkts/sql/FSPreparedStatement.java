package com.ralnoro.tkts.sql;

import com.ralnoro.iom.SASIOMDefs.LongLongSeqHolder;
import com.ralnoro.iom.SASIOMDefs.LongSeqHolder;
import com.ralnoro.iom.SASIOMDefs.OctetSeqHelper;
import com.ralnoro.iom.SASIOMDefs.OctetSeqHolder;
import com.ralnoro.iom.SASIOMDefs.StringSeqHolder;
import com.ralnoro.tkts.FSEnums;
import com.ralnoro.tkts.info.PackedParameterSetBuffer;
import com.ralnoro.tkts.info.ParameterInfo;
import com.ralnoro.tkts.iom.AbstractIOMWrapper;
import com.ralnoro.tkts.iom.StatementWrapper;
import com.ralnoro.tkts.logging.AbstractLogger;
import com.ralnoro.tkts.logging.CommonLogger;
import com.ralnoro.tkts.logging.LoggerFactory;
import com.ralnoro.tkts.types.BlobFedSrv;
import com.ralnoro.tkts.util.ByteArrayConverter;
import com.ralnoro.tkts.util.ByteExtractor;
import com.ralnoro.tkts.util.CharSetUtil;
import com.ralnoro.tkts.util.DataTypeConversions;
import com.ralnoro.tkts.util.ParameterInfoHelper;
import com.ralnoro.tkts.util.TimeRepresentation;
import com.ralnoro.tkts.util.UtilityFunctions;
import com.ralnoro.tkts.util.VendorSpecificErrorCode;

import java.io.InputStream;
import java.io.Reader;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.net.URL;
import java.sql.Array;
import java.sql.BatchUpdateException;
import java.sql.Blob;
import java.sql.Clob;
import java.sql.DataTruncation;
import java.sql.Date;
import java.sql.NClob;
import java.sql.ParameterMetaData;
import java.sql.PreparedStatement;
import java.sql.Ref;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.RowId;
import java.sql.SQLException;
import java.sql.SQLFeatureNotSupportedException;
import java.sql.SQLWarning;
import java.sql.SQLXML;
import java.sql.Time;
import java.sql.Timestamp;
import java.sql.Types;
import java.util.Calendar;
import java.util.Vector;

import org.omg.CORBA.Any;
import org.omg.CORBA.IntHolder;
import org.omg.CORBA.LongHolder;

/**
 * <code>FSPreparedStatement</code> is an object that represents a Federated
 * Server precompiled SQL statement. A SQL statement is precompiled and stored
 * in a <code>FSPreparedStatement</code> object. This object can then be used to
 * efficiently execute this statement multiple times.
 */
public class FSPreparedStatement extends FSStatement implements PreparedStatement {
      
   /**
    * Used for BLOB and CLOB streams
    */
   protected static final String INPUT_STREAM = "InputStream";
   
   /**
    * Used for BLOB and CLOB streams
    */
   protected static final String INPUT_BLOB = "Blob";
  
   /**
    * Used to differentiate BLOB and CLOB streams
    */
   protected static final String SET_BLOB = "setBlob";
  
   /**
    * Used to differentiate BLOB and CLOB streams
    */
   protected static final String SET_BINARY_STREAM = "setBinaryStream";

   protected static final String DISABLE_METHOD = "TKTSPreparedStatement.disMethodError.fmt";
   protected static final String SETTER_METHOD = "FSPreparedStatement.setter.fmt";
   protected static final String SETTER_METHOD1 = "FSPreparedStatement.setterOne.fmt";
   
   /**
    * The metadata reported by getMetaData.
    */
   private transient ResultSetMetaData rsmd = null;

   static private String thisClassName = FSPreparedStatement.class.getName();
   static private AbstractLogger logger =  LoggerFactory.getLogger(thisClassName);

   /**
    * true if any parameter is sent as data at execution
    */
   protected transient boolean isDataAtExecution;

   /**
    * Row counts collected during execution
    */
   protected transient Vector<Integer> globalRowCount;

   /**
    * Information about the statement parameters
    */
   protected transient ParameterInfo[] _PIA = null;

   /**
    * Holds the parameter buffers and indicators for sending IOM
    */
   protected transient PackedParameterSetBuffer packedData;

   /**
    * Holds the SQL warnings specific to the setter methods
    */
   protected transient SQLWarning setSQLWarning;

   /**
    * true if there are no long parameters
    */
   private transient boolean noLongParameters;

   /**
    * If TKTSRowSet is executing or not
    */
   private transient boolean isUsedByRowSet;

   /**
    * Display sizes (in characters) of the result set columns
    */
   private transient long[] columnLengthArray;

   /**
    * Names of columns that make up the result set
    */
   private transient String[] columnNameArray;

   /**
    * Types of columns that make up the result set
    */
   private transient int[] columnTypeArray;

   /**
    * Parameter operations used for a single (non-batch) execution
    */
   static protected byte[] paramOperationSingle = null;

   static {
      paramOperationSingle = new byte[] { 0 };
   }
   
   /**
    * The calendar used by the setDate, setTime and setTimestamp calls
    */
   private transient Calendar statementCalendar = null;

   /**
    * Creates a new instance of FSPreparedStatement
    * 
    * @param sc
    *           the connection that owns the statement
    * @param sqlStmt
    *           the sql statement to prepare
    * @param rSetType
    *           the type of result set used for the result
    * @param rSetConcurrency
    *           the concurrency of the result set
    * @throws SQLException
    *            the SQLexception that was generated.
    */
   protected FSPreparedStatement(FSConnection sc, String sqlStmt, int rSetType,
         int rSetConcurrency) throws SQLException {
      super(sc, rSetType, rSetConcurrency, -1);
      packedData = null;
      lastSqlStatement = sqlStmt;

      rsmd = null;
      int packedBufferSize = 0;

      // Only statements with parameter markers ask the server for a parameter set size of 100
      // rows. This matches the 100 rows used by the approximate buffer size.
      int parameterCount = UtilityFunctions.countParameters(sqlStmt);
      if (parameterCount > 0) {
         currentBatchSize = 0;
         int newParameterSetSize = 100;
         setParameterSetSize(newParameterSetSize);
      }

      // Prepare on the server
      numberOfColumnsInResultSet = prepareWithNumberOfResultColumns(sqlStmt);

      // Get data about the parameters
      _PIA = describeParameters(SQL_PARAM_INPUT);

      // Set data about the parameters into the buffer for use in SQLExecute
      packedBufferSize = getApproximateBufferSize();
      // A size of 0 or less, for example when there are no parameters, uses the default buffer
      // constructor.
      if (packedBufferSize <= 0) {
         packedData = new PackedParameterSetBuffer();
      } else {
         packedData = new PackedParameterSetBuffer(packedBufferSize);
      }   
      
      // Connect the parameter info to the byte buffer.
      noLongParameters = true;
      // Every parameter writes into the same shared packed buffer. A single long-type parameter
      // turns off array batching for the statement.
      for (int i = 0; i < _PIA.length; i++) {
         ParameterInfo pi = _PIA[i];
         pi.setPackedBuffer(packedData);
         if( isLongVar(pi.getSQLType()) ) {
            noLongParameters = false;
         }
      }      
      
      if (numberOfColumnsInResultSet > 0) {
         isQueryStatement = true;
         createColumnInfoArray( numberOfColumnsInResultSet );
         bindColumns();
      } else {
         isQueryStatement = false;
         numberOfColumnsToBeBound = 0;
         _COLUMN_INFO_ARRAY = null;
      }
      
   }

   /**
    * Creates an exception to be thrown when the buffer size is exceeded
    * @param bytesNeeded bytesNeed
    * @return the SQLException requested
    */
   protected SQLException createArrayTooLargeEx(long bytesNeeded) {
      String lMsg = null;
      String ei = "General.ArrayTooLarge.fmt";
      lMsg = getLocalizedError( ei, String.valueOf(bytesNeeded) );
      SQLException outEx = new SQLFeatureNotSupportedException( lMsg );
      return outEx;
   }

   /**
    * Gets the combined display size of all of the parameters, times
    * 100 rows.
    * @return the buffer size (in bytes) 
    */
   private int getApproximateBufferSize(){
      int oneRowBufferSize = 0; 
      if ( _PIA != null ) {
         for (  int i = 0; i < _PIA.length; i++ ) {
            oneRowBufferSize += _PIA[i].getDisplaySize();           
         }
      }
      // Example: two parameters with display sizes 10 and 54 give (10 + 54) * 100 = 6400 bytes.
      // The int sum can overflow for very large display sizes.
      int rowLimit = 100;
      
      return oneRowBufferSize * rowLimit;
   }
   
   /**
    * Function to determine if a bind is needed to used different data types.  
    * @param oldSqlType - Original sql type
    * @param newSqlType - newSqlType
    * @return true when bind needed false otherwise
    */
   protected static boolean typeRequiresRebind(int oldSqlType, int newSqlType) {
      // CHAR accepts other character types, and NCHAR accepts other national character types,
      // without a new bind. Every other change of type needs one.
      if (oldSqlType == newSqlType) {
         return false;
      }
      if (oldSqlType == Types.CHAR && isCharType(newSqlType)) {
         return false;
      }
      if (oldSqlType == Types.NCHAR && isNCharType(newSqlType)) {
         return false;
      }
      return true;
   }

   /**
    * Adds the SQLwarnings to the setSQLwarnings chain
    * 
    * @param warning the warnings to be added
    */
   protected void addSetWarnings(final SQLWarning warning) {
      if (warning != null) {
         if (setSQLWarning == null){
            setSQLWarning = warning;
         } else {
            // setNextWarning appends to the end of the chain, so warnings keep the order in which
            // the setters produced them.
            setSQLWarning.setNextWarning(warning);
         }
      }
   }

   /**
    * returns the current setWarnings and clears the class variable
    * @return the current setSQLWarnings
    */
   protected SQLWarning clearSetWarnings() {
      SQLWarning outSW = setSQLWarning;
      setSQLWarning = null;
      return outSW;
   }
   
   /**
    * Releases the <code>FSPreparedStatement</code>'s resources immediately
    * instead of waiting for them to be automatically released.
    * 
    * <p>
    * Calling the method <code>close</code> on a <code>FSPreparedStatement</code>
    * object that is already closed is a no-op.
    * 
    */
   @Override
   public synchronized void close() throws SQLException {
      String method = "close";
      long entryTime = 0;

      if ( AbstractLogger.isDebug ) {
         entryTime = System.nanoTime();
      }

      if (isStatementClosed) {
         return;
      }

      // A pooled statement keeps its server-side resources and only resets its parameters, batch
      // and warnings. A non-pooled statement releases them.
      if (isPooled) {
         clearParameters();
         clearBatch();
         clearWarnings();
         clearSetWarnings();
      } else {
         releaseOutgoingResources();
      }

      super.close();
   

      if ( AbstractLogger.isDebug ) {  
         LocalizedMessageHandler.logStatisticMessage(
                        "FSPreparedStatement.apiClose.txt",
                        System.nanoTime() - entryTime, logger);
      }

      if ( AbstractLogger.isInfo ) {
         String ei = "FSPreparedStatement.close.txt";
         LocalizedMessageHandler.logInfoMessage( method, ei, logger );
      }

   }

   /**
    * Releases the parameter information, the packed buffer and the cached
    * metadata arrays.
    */
   @Override
   public void releaseOutgoingResources() {
      if ( _PIA != null ) {
         for ( int i = 0; i < _PIA.length; i++ ) {
            _PIA[i] = null;
         }
      }
      _PIA = null;
      
      if (packedData != null) {
         packedData.cleanUpPackedBuffer();
         packedData = null;
      }

      if ( globalRowCount != null && !globalRowCount.isEmpty() ) {
         globalRowCount.removeAllElements();
      }
      globalRowCount = null;
      columnLengthArray = null;
      columnNameArray = null;
      columnTypeArray = null;
      statementCalendar = null;
   }

   /**
    * In general, parameter values remain in force for repeated use of a
    * statement. Setting a parameter value automatically clears its previous
    * value. However, in some cases it is useful to immediately release the
    * resources used by the current parameter values; this can be done by
    * calling the method <code>clearParameter</code>.
    * 
    * @throws SQLException
    *            If a database access error occurs
    */
   public synchronized void clearParameters() throws SQLException {
      String method = "clearParameters";
      closedCheck();
      // clearParameters resets values to NULL and clears the isValueSet flag.
      if ( _PIA != null ) {
         for ( int x = 0; x < _PIA.length; x++ ) {
            _PIA[x].setValue( null );
            _PIA[x].setIsValueSet(false);
         }
      }

      if ( AbstractLogger.isInfo ) {  
         String ei = "FSPreparedStatement.clearParams.txt";
         LocalizedMessageHandler.logInfoMessage
                          ( method, ei, logger );
      }            
   }

   /**
    * Clears all the parameters set by the set batches call
    *
    * @throws SQLException if the statement is closed.
    */
   public synchronized void clearBatch() throws SQLException {
      String method = "clearBatch";
      closedCheck();      
      currentBatchSize = 0;
      // clearBatch does not check for a null parameter array, so it relies on
      // releaseOutgoingResources not having run first.
      for ( int x = 0; x < _PIA.length; x++ ) {
         _PIA[x].resetValue();
      }
      
      if ( AbstractLogger.isInfo ) {  
         String ei = "FSPreparedStatement.clearBatch.txt";
         LocalizedMessageHandler.logInfoMessage
                          ( method, ei, logger );
      }

   }

   /**
    * return the calendar being used by the setters
    * @return the statements calendar
    */
   synchronized public Calendar getCalendar() {
      if ( statementCalendar == null ) {
         statementCalendar = Calendar.getInstance();
      }

      return statementCalendar;
   }

   /**
    * Retrieves a <code>FSResultSetMetaData</code> object that contains information
    * about the columns of the <code>FSResultSet</code> object that will be
    * returned when this <code>FSPreparedStatement</code> object is executed.
    * 
    * @return the description of a <code>FSResultSet</code> object's columns,
    *         or <code>null</code> if the statement returns no columns
    * @throws SQLException
    *            If a database access error occurs
    */
   public synchronized ResultSetMetaData getMetaData() throws SQLException {
      String method = "getMetaData";

      ResultSetMetaData returnValue = null;
      closedCheck();
      // The metadata is built once and cached. Later calls return the same object even if the
      // column information changes.
      if(rsmd != null) {
         returnValue = rsmd;
      } else {
         if( numberOfColumnsInResultSet == 0 ) {
            // No metadata available, non-query statement.
            returnValue = null;
         } else {

            // throw away previous data to enable gc
            columnNameArray = null; 
            columnLengthArray = null; 
            columnTypeArray = null;

            columnLengthArray = new long[ numberOfColumnsInResultSet ];
            columnNameArray = new String[ numberOfColumnsInResultSet ];
            columnTypeArray = new int[ numberOfColumnsInResultSet ];

            // Now update each
            for( int ci = 0; ci < numberOfColumnsInResultSet; ci++ )  {
               ParameterInfo ca = _COLUMN_INFO_ARRAY[ci];          
               columnLengthArray[ ci ] = ca.getDisplaySizeInCharacters();
               columnNameArray[ ci ] = ca.getName();
               columnTypeArray[ ci ] = ca.getSQLType();
            }

            // Create the RSMD for this ResultSet object.
            returnValue = new FSResultSetMetaData( statementWrapper, 
                              columnTypeArray, columnNameArray, 
                              columnLengthArray );

            rsmd = returnValue;

         }
      }
      if (AbstractLogger.isInfo) {
      String ei = "FSPreparedStatement.getMetaData.txt";
      LocalizedMessageHandler.logInfoMessage(method, ei, logger);
    }
      return returnValue;
   }

   /**
    * Returns the metadata describing the parameters of this statement.
    * 
    * @return ParameterMetaData the object
    * @throws SQLException
    *            If a database access error occurs
    */
   public synchronized ParameterMetaData getParameterMetaData() throws SQLException {
      closedCheck();
      return new FSParameterMetaData( _PIA, fsConnection.getServerDataTypeInfo());
   }

   /**
    * Not supported.
    * 
    * @param parameterIndex
    *           the first parameter is 1, the second is 2, and so on
    * @param value
    *           the <code>java.sql.Array object</code> that maps an SQL
    *           <code>Array</code> value
    * @throws SQLException
    *            always
    */
   public synchronized void setArray(int parameterIndex, Array value)
         throws SQLException {
      String method = "setArray(parameterIndex, array)";
      closedCheck();
      genFeatureNotSupportedException(method);
      throw nsEx;
   }

   /**
    * Sets a parameter to the contents of the specified input stream.
    * 
    * @param parameterIndex
    *           the first parameter is 1, the second is 2, and so on
    * @param theStream
    *           the <code>InputStream</code> containing the parameter data
    * @param bytesNeeded
    *           the number of bytes to read
    * @throws SQLException
    *            If a database access error occurs
    */
   public synchronized void setAsciiStream(int parameterIndex,
         InputStream theStream, int bytesNeeded) throws SQLException {
      String method = "setAsciiStream(parameterIndex, inputStream, int bytesNeeded)";

      if ( AbstractLogger.isInfo ) {  
         String ei = "FSPreparedStatement.setterOne.fmt"; 
         logInfoMessage( method, ei, logger ,String.valueOf(parameterIndex), String.valueOf(theStream),String.valueOf(bytesNeeded));
      }
      closedCheck();
      ParameterInfo pi = validateParameterIndex( parameterIndex );
      pi.validateParameterDataType( Types.LONGVARCHAR );
      if ( bytesNeeded < 0 ) {
         String ei = "TKTSPreparedStatement.invalidStreamLengthError.txt"; 
         throwException( ei, logger );
      }
      try {
         if (theStream == null) {
            pi.setValue(null);
         } else {
            // Up to bytesNeeded bytes are read, over as many read calls as the stream needs. The
            // stored length is the buffer size, not the number of bytes actually read, and the
            // bytes become a String in the platform charset.
            byte[] littleBytes = new byte[bytesNeeded];
            if ( theStream.readNBytes(littleBytes, 0, littleBytes.length) > 0 || littleBytes.length == 0) {
               pi.setDataStreamLength(littleBytes.length);
               pi.setValue(new String(littleBytes));
            }
         }
      } catch (Exception exception) {
         LocalizedErrorHandler.handleExceptionsInFunction(
                 method, exception, statementWrapper, logger );
      }
      // The parameter is marked as set even when the stream is empty, so its previous value is
      // kept and counted as set.
      pi.setIsValueSet( true );
   }

   /**
    * Sets a parameter to the contents of the specified input stream.
    * 
    * @param parameterIndex
    *           the first parameter is 1, the second is 2, and so on
    * @param theStream
    *           the <code>InputStream</code> containing the parameter data
    * @param bytesNeeded
    *           the number of bytes to read
    * @throws SQLException
    *            If a database access error occurs
    */
   public synchronized void setAsciiStream(int parameterIndex,
         InputStream theStream, long bytesNeeded) throws SQLException {
      closedCheck();
      int intBytesNeeded;
      // Lengths above Integer.MAX_VALUE cannot fit a Java array. Example: 2147483648 is rejected
      // before the cast.
      if( bytesNeeded > Integer.MAX_VALUE ) {
         SQLException outEx = createArrayTooLargeEx( bytesNeeded );
         throw outEx;
      }
      intBytesNeeded = (int)bytesNeeded;
      setAsciiStream( parameterIndex, theStream, intBytesNeeded );
   }

   /**
    * Not supported without an explicit length.
    * 
    * @param parameterIndex
    *           the first parameter is 1, the second is 2, and so on
    * @param theStream
    *           the <code>InputStream</code> containing the parameter data
    * @throws SQLException
    *            If a database access error occurs
    * @throws SQLFeatureNotSupportedException always
    */
   public synchronized void setAsciiStream(int parameterIndex,
         InputStream theStream) throws SQLException, SQLFeatureNotSupportedException {
      String method = "setAsciiStream(parameterIndex, inputStream)";
      closedCheck();
      genFeatureNotSupportedException(method);
      throw nsEx;
   }

   /**
    * Logs entry into a setBinaryStream call.
    * 
    * @param parameterIndex
    *           the first parameter is 1, the second is 2, and so on
    * @param inputType
    *           the kind of input
    * @param inputLength
    *           the input length
    * @param bytesNeeded
    *           the number of bytes requested
    */
   private void setBinaryStreamEntry( int parameterIndex, String inputType, 
           int inputLength, int bytesNeeded ) {
      String method = "setBinaryStream";
      String ei = "FSPreparedStatement.setGeneral.fmt";
      logInfoMessage( method, ei, logger, String.valueOf( parameterIndex ), 
              String.valueOf( inputType ), String.valueOf( inputLength ), 
              String.valueOf( bytesNeeded ) );
   }
   
   /**
    * BinaryStream implementation for the versions with a length.
    * @param parameterIndex index into the parameter array
    * @param theStream the InputStream containing the data
    * @param bytesNeeded the number of bytes requested to be returned
    * @throws SQLException Standard SQLException
    */
   public void setBinaryStreamCommon( int parameterIndex,
         InputStream theStream, int bytesNeeded ) throws SQLException {
      String method = "setBinaryStream";
      byte[] littleBytes;
      closedCheck();
      ParameterInfo pi = validateParameterIndex( parameterIndex );
      pi.validateParameterDataType( Types.LONGVARBINARY );
      
      if ( bytesNeeded < 0 ) {
         String ei = "TKTSPreparedStatement.invalidStreamLengthError.txt";
         throwException( ei, logger );
      }
      
      try {
         if (theStream == null) {
            pi.setIsValueSet( true );
            pi.setValue(null); // This is how we tell if something is null or not.
         } else {
            littleBytes = new byte[bytesNeeded];
            if ( theStream.readNBytes(littleBytes, 0, littleBytes.length) > 0 || bytesNeeded == 0 ) {
               pi.setDataStreamLength(littleBytes.length);
               pi.setValue(littleBytes);
            }
         }
      } catch (Exception exception) {
         LocalizedErrorHandler.handleExceptionsInFunction( method, exception, 
                 statementWrapper, logger );
      }
      pi.setIsValueSet( true );
   }

   /**
    * Sets a parameter to the given number of bytes from the stream.
    * @param parameterIndex index into the parameter array
    * @param theStream the InputStream containing the data
    * @param bytesNeeded the number of bytes requested to be returned
    * @throws SQLException Standard SQLException
    */
   public synchronized void setBinaryStream(int parameterIndex,
         InputStream theStream, int bytesNeeded) throws SQLException {
      if ( AbstractLogger.isInfo ) {
         setBinaryStreamEntry( parameterIndex, INPUT_STREAM, -1, bytesNeeded );
      }
      setBinaryStreamCommon( parameterIndex, theStream, bytesNeeded );
   }

   
   /**
    * Sets a parameter to the given number of bytes from the stream; lengths
    * above 2147483647 bytes are rejected.
    * @param parameterIndex index into the parameter array
    * @param theStream the InputStream containing the data
    * @param bytesNeeded the number of bytes requested to be returned
    * @throws SQLException Standard SQLException
    */
   public void setBinaryStream(int parameterIndex, InputStream theStream,
         long bytesNeeded) throws SQLException {
      if ( AbstractLogger.isInfo ) {
         // This cast only affects the logged value. The length check follows.
         setBinaryStreamEntry( parameterIndex, INPUT_STREAM, -1, (int)bytesNeeded );
      }
      
      if(  bytesNeeded > Integer.MAX_VALUE ) {
         SQLException outEx = createArrayTooLargeEx( bytesNeeded );
         throw outEx;
      }
      int intBytesNeeded = (int)bytesNeeded;
      setBinaryStreamCommon( parameterIndex, theStream, intBytesNeeded );
      
   }

   /**
    * Reads the whole binary stream and sets it as the parameter value.
    * @param parameterIndex the index of the parameter
    * @param theStream the InputStream containing the data
    * @throws SQLException general SQLException
    */
   public synchronized void setBinaryStream(int parameterIndex,
         InputStream theStream) throws SQLException {
      if ( AbstractLogger.isInfo ) {
         setBinaryStreamEntry( parameterIndex, INPUT_STREAM, -1, -1 );
      }

      closedCheck();
      byte[] newValue = null;
      ParameterInfo pi = validateParameterIndex( parameterIndex );
      pi.validateParameterDataType( Types.LONGVARBINARY );

      if (theStream == null) {
         pi.setIsValueSet( true );
         pi.setValue(null); //This is how we tell if something is null or not.
      } else {   
         newValue = UtilityFunctions.streamToArray("setBinaryStream", theStream);
         pi.setDataStreamLength(newValue.length);
         pi.setValue(newValue);
      }   
   }
   
   /**
    * Sets a parameter to the contents of the specified reader.
    * 
    * @param parameterIndex
    *           the first parameter is 1, the second is 2, and so on
    * @param reader
    *           the <code>Reader</code> containing the parameter data
    * @param bytesNeeded
    *           the number of characters to read
    * @throws SQLException
    *            If a database access error occurs
    */
   public synchronized void setCharacterStream(int parameterIndex,
         Reader reader, int bytesNeeded) throws SQLException {
      String method = "setCharacterStream(parameterIndex, reader, int bytesNeeded";

      if ( AbstractLogger.isInfo ) {  
         String ei = "FSPreparedStatement.setter.fmt"; 
         logInfoMessage( method, ei, logger ,String.valueOf( parameterIndex ),String.valueOf(bytesNeeded) );
      }            
      closedCheck();
      ParameterInfo pi = validateParameterIndex( parameterIndex );
      pi.validateParameterDataType( Types.LONGVARCHAR );

      if (bytesNeeded < 0) {
         String ei = "TKTSPreparedStatement.invalidStreamLengthError.txt";
         throwException(ei, logger);
      }

      char[] characters = null;
      try {
         if (reader == null) {
            pi.setValue(null);
         } else {
            // The value is marked as set after reading, as in the byte stream overloads. The
            // reader is read until bytesNeeded characters or its end.
            characters = new char[bytesNeeded];
            int charsRead = 0;
            int n = 0;
            while (n != -1 && charsRead < characters.length) {
               n = reader.read(characters, charsRead, characters.length - charsRead);
               charsRead += Math.max(n, 0);
            }
            if (charsRead > 0 || characters.length == 0) {
               pi.setDataStreamLength(characters.length);
               pi.setValue(new String(characters));
            }
         }
      } catch (Exception exception) {
         LocalizedErrorHandler.handleExceptionsInFunction(method, exception,
            statementWrapper, logger);
      }
      pi.setIsValueSet( true );
     
   }

   /**
    * Sets a parameter to the contents of the specified reader.
    * 
    * @param parameterIndex
    *           the first parameter is 1, the second is 2, and so on
    * @param reader
    *           the <code>Reader</code> containing the parameter data
    * @param bytesNeeded
    *           the number of characters to read
    * @throws SQLException
    *            If a database access error occurs
    */
   public synchronized void setCharacterStream(int parameterIndex,
         Reader reader, long bytesNeeded) throws SQLException {
      closedCheck();
      int intBytesNeeded;
      if( bytesNeeded > Integer.MAX_VALUE ) {
         SQLException outEx = createArrayTooLargeEx( bytesNeeded );
         throw outEx;
      }
      intBytesNeeded = (int)bytesNeeded;
      setCharacterStream( parameterIndex, reader, intBytesNeeded );
   }

   /**
    * Not supported without an explicit length.
    * 
    * @param parameterIndex
    *           the first parameter is 1, the second is 2, and so on
    * @param reader
    *           the <code>Reader</code> containing the parameter data
    * @throws SQLException
    *            always
    */
   public synchronized void setCharacterStream(int parameterIndex,
         Reader reader) throws SQLException {
      String method = "setCharacterStream(parameterIndex, reader)";
      closedCheck();
      genFeatureNotSupportedException(method);
      throw nsEx;
   }

   /**
    * Sets a parameter to a <code>BigDecimal</code> value.
    * 
    * @param parameterIndex
    *           the first parameter is 1, the second is 2, and so on
    * @param value
    *           the <code>BigDecimal</code> value
    * @throws SQLException
    *            If a database access error occurs
    */
   public synchronized void setBigDecimal(int parameterIndex,
                                          BigDecimal value) throws SQLException {
      String method = "setBigDecimal(parameterIndex, bigDecimal)";
      long entryTime = 0;

      if (AbstractLogger.isDebug) {
         entryTime = System.nanoTime();
      }

      ParameterInfo pi = validateParameterIndex(parameterIndex);
      if (AbstractLogger.isInfo) {
         String ei = "FSPreparedStatement.setter.fmt";
         logInfoMessage(method, ei, logger, String.valueOf(parameterIndex), String.valueOf(value));
      }
      closedCheck();

      // A null value is an SQL NULL, as in the other setters.
      if (value == null) {
         setNull(parameterIndex, Types.NUMERIC);
         return;
      }
      processBigDecimal(value, Types.NUMERIC, Types.NUMERIC, pi);

      if (AbstractLogger.isDebug) {
         LocalizedMessageHandler.logStatisticMessage(
              "FSPreparedStatement.apiSetBigDecimal.txt",
              System.nanoTime() - entryTime,
               logger);
      }
   }

   public void logBlobEntry(int pi, String inputType, int inputLength, long length) {
      String ei = "FSPreparedStatement.setGeneral.fmt";
      logInfoMessage(SET_BLOB, ei, logger, String.valueOf(pi),
           String.valueOf(inputType), String.valueOf(inputLength), 
           String.valueOf(length));
   }
   
   /**
    * Sets a parameter for the array with a <code>java.sql.Blob</code> value.
    * 
    * @param parameterIndex
    *           the parameter index
    * @param blob
    *           the blob
    * @throws SQLException
    *            If a database access error occurs
    */
   public synchronized void setBlob(int parameterIndex, Blob blob)
         throws SQLException {
      long entryTime=0;
      
      if ( AbstractLogger.isInfo ) {
         logBlobEntry( parameterIndex, INPUT_BLOB, -1, -1 );
      }
      ParameterInfo pi = validateParameterIndex( parameterIndex );

      closedCheck();
      if( AbstractLogger.isDebug ) {
         entryTime = System.nanoTime();
      }

      if (blob == null) {
         pi.setIsValueSet(true);
         pi.setValue(null); // This is how we tell if something is null or not.
      } else {
         long blobLen = blob.length();
         if( blobLen > Integer.MAX_VALUE ) {
            SQLException outSE = 
               BlobFedSrv.invalidLengthSQLException( blobLen );
            throw outSE;
         } 
         // Blob positions start at 1. The bytes are then sent through setBytes, so large blobs
         // follow its long-binary rule.
         byte []inBytes = blob.getBytes(1, (int)blobLen);
         setBytes( parameterIndex, inBytes );
      }
      
      if (AbstractLogger.isDebug) {
         String ei = "FSPreparedStatement.apiSetBlob.txt";
         long elapsed = System.nanoTime() - entryTime;
         LocalizedMessageHandler.logStatisticMessage(
              ei, elapsed, logger);
      }
   }

   /**
    * Sets a parameter to the whole contents of the specified input stream.
    * 
    * @param parameterIndex
    *           the first parameter is 1, the second is 2, and so on
    * @param inputStream
    *           the <code>InputStream</code> containing the parameter data
    * @throws SQLException
    *            If a database access error occurs
    */
   public void setBlob(int parameterIndex, InputStream inputStream) 
         throws SQLException {
      if ( AbstractLogger.isInfo ) {
         logBlobEntry( parameterIndex, INPUT_STREAM, -1, -1 );
      }
      
      closedCheck();
      byte[] newValue = null;
      ParameterInfo pi = validateParameterIndex( parameterIndex );
      pi.validateParameterDataType( Types.LONGVARBINARY );

      if (inputStream == null) {
         pi.setIsValueSet(true);
         pi.setValue(null); //This is how we tell if something is null or not.
      } else {   
         newValue = UtilityFunctions.streamToArray( SET_BLOB, inputStream );
         pi.setDataStreamLength(newValue.length);
         pi.setValue(newValue);
      }   
   }

   /**
    * Sets a parameter to the given number of bytes from the stream.
    * 
    * @param parameterIndex
    *           the first parameter is 1, the second is 2, and so on
    * @param inputStream
    *           the <code>InputStream</code> containing the parameter data
    * @param length
    *           the length
    * @throws SQLException
    *            If a database access error occurs
    */
   public void setBlob(int parameterIndex, InputStream inputStream,
         long length) throws SQLException {
      if ( AbstractLogger.isInfo ) {
         logBlobEntry( parameterIndex, INPUT_STREAM, -1, length );
      }
      
      if( length > Integer.MAX_VALUE ) {
          SQLException outEx = createArrayTooLargeEx( length );
          throw outEx;
       }
       int bytesNeeded = (int)length;
    
       //setBinaryStreamCommon handles all of the exceptions for us.
       setBinaryStreamCommon( parameterIndex, inputStream, bytesNeeded );     
   }   
   /**
    * Sets a parameter for the array with a <code>boolean</code> value.
    * 
    * @param parameterIndex
    *           the first parameter is 1, the second is 2, and so on
    * @param isTrue
    *           the value for the parameter
    * @throws SQLException
    *            If a database access error occurs
    */
   public synchronized void setBoolean(int parameterIndex, boolean isTrue)
         throws SQLException {
      String method = "setBoolean(parameterIndex, boolean)";
      long entryTime = 0;

      if ( AbstractLogger.isDebug ) {
         entryTime = System.nanoTime();
      }

      if ( AbstractLogger.isInfo ) {
         String ei = "FSPreparedStatement.setter.fmt";
         logInfoMessage( method, ei, logger, String.valueOf( parameterIndex ), String
               .valueOf( isTrue ) );
      }

      closedCheck();
      ParameterInfo pi = validateParameterIndex( parameterIndex );
      pi.validateParameterDataType( Types.BIT );

      // JDBC says pass 1 or 0 for a BIT
      if ( isTrue ) {
         pi.setValue( Constants.BYTE_ONE );
      } else {
         pi.setValue( Constants.BYTE_ZERO );
      }
      pi.setIsValueSet( true );

      if ( AbstractLogger.isDebug ) {
         LocalizedMessageHandler.logStatisticMessage(
                  "FSPreparedStatement.apiSetBoolean.txt",
                  System.nanoTime() - entryTime, logger);
      }
   }

   /**
    * Sets a parameter for the array with a <code>byte</code> value.
    * 
    * @param parameterIndex
    *           the first parameter is 1, the second is 2, and so on
    * @param value
    *           the value for the parameter
    * @throws SQLException
    *            If a database access error occurs
    */
   public synchronized void setByte(int parameterIndex, byte value)
         throws SQLException {
      String method = "setByte(parameterIndex, byte)";
      long entryTime = 0;

      if ( AbstractLogger.isInfo ) {
         String ei = "FSPreparedStatement.setter.fmt";
         logInfoMessage( method, ei, logger, String.valueOf( parameterIndex ), String.valueOf( value ) );
      }

      if ( AbstractLogger.isDebug ) {
         entryTime = System.nanoTime();
      }

      closedCheck();
      ParameterInfo pi = validateParameterIndex( parameterIndex );
      pi.validateParameterDataType( Types.TINYINT );

      Byte byteValue;
      if ( value == 0 ) {
         byteValue = Constants.BYTE_ZERO;         
      } else if( value == 1 ) {
         byteValue = Constants.BYTE_ONE;
      } else {
         byteValue = new Byte( value );
      }
      pi.setValue( byteValue );
      pi.setIsValueSet( true );

      if ( AbstractLogger.isDebug ) {
         LocalizedMessageHandler.logStatisticMessage(
                  "FSPreparedStatement.apiSetByte.txt",
                  System.nanoTime() - entryTime, logger);
      }
   }

   /**
    * Sets a parameter for the array with a <code>Bytes</code>
    * 
    * @param parameterIndex
    *           the first parameter is 1, the second is 2, and so on
    * @param littleBytes
    *           the <code>Bytes</code> containing the parameter data
    * @throws SQLException
    *            If a database access error occurs
    */
   public synchronized void setBytes(int parameterIndex, byte[] littleBytes) 
               throws SQLException {
      String method = "setBytes(parameterIndex, byte[])";
      long entryTime = 0;

      if ( AbstractLogger.isInfo ) {
         logInfoMessage( method, "FSPreparedStatement.setter.fmt", logger,
                 String.valueOf( parameterIndex ), String.valueOf( littleBytes ) );
      }

      if ( AbstractLogger.isDebug ) {
         entryTime = System.nanoTime();
      }

      closedCheck();
      ParameterInfo pi = validateParameterIndex( parameterIndex );
      int sqlType = pi.getSQLType();

      //--If sqlType is not a binary type, validate the pi again
      //--to reset it to a binary sql type
      if( !isBinaryType( sqlType ) ) {
         pi.validateParameterDataType( Types.VARBINARY );
      }
      
      int newLength;
      byte[] cloneBytes;
      if ( littleBytes == null ) {
         newLength = 0;
         cloneBytes = null;
      } else {
         // The array is cloned, so later changes by the caller do not alter the queued value.
         cloneBytes =  littleBytes.clone();
         newLength = littleBytes.length;
      }
      
      // Large values are sent as LONGVARBINARY
      if( newLength >= Constants.MAX_BYTES_AS_PARAMETER ) {
         pi.validateParameterDataType(Types.LONGVARBINARY);
         pi.setBufferLength( 0L );
         noLongParameters = false;
      } else {
         pi.setBufferLength( newLength );
         pi.setDisplaySize(newLength);
      }
      
      pi.setValue( cloneBytes );
      pi.setIsValueSet( true );

      if ( AbstractLogger.isDebug ) {
         String ei = "FSPreparedStatement.apiSetBytes.txt";
         long delta = System.nanoTime() - entryTime;
         LocalizedMessageHandler.logStatisticMessage( ei, delta, logger);
      }
   }

   /**
    * Not supported.
    * 
    * @param parameterIndex
    *           the first parameter is 1, the second is 2, and so on
    * @param value
    *           the <code>Clob</code> value
    * @throws SQLException
    *            always
    */
   public synchronized void setClob(int parameterIndex, Clob value)
         throws SQLException {
      String method = "setClob(parameterIndex, clob)";
      closedCheck();
      genFeatureNotSupportedException(method); 
      throw nsEx;
   }

   /**
    * Not supported.
    * 
    * @param parameterIndex
    *           the first parameter is 1, the second is 2, and so on
    * @param reader
    *           the <code>Reader</code> containing the parameter data
    * @throws SQLException
    *            always
    */
   public synchronized void setClob(int parameterIndex, Reader reader)
                 throws SQLException {
      String method = "setClob(parameterIndex, reader)";
      closedCheck();
     
      genFeatureNotSupportedException(method); 
      throw nsEx;
   }
   
   /**
    * Not supported.
    * 
    * @param parameterIndex
    *           the first parameter is 1, the second is 2, and so on
    * @param reader
    *           the <code>Reader</code> containing the parameter data
    * @param length
    *           the length
    * @throws SQLException
    *            always
    */
   public synchronized void setClob(int parameterIndex, Reader reader, long length)
             throws SQLException {
      String method = "setClob(parameterIndex, reader, length)";
      closedCheck();
      genFeatureNotSupportedException(method);
      throw nsEx; 
   }

   /**
    * Sets a parameter for the array with a <code>Date</code>.
    * 
    * @param parameterIndex
    *           the first parameter is 1, the second is 2, and so on
    * @param dateValue
    *           the <code>Date</code> object
    * @throws SQLException
    *            If a database access error occurs
    */
   public synchronized void setDate(int parameterIndex, Date dateValue)
         throws SQLException {
      setDate( parameterIndex, dateValue, null );
   }

   /**
    * Sets a parameter for the array with a <code>Date</code>.
    * 
    * @param parameterIndex
    *           the first parameter is 1, the second is 2, and so on
    * @param dateValue
    *           the <code>Date</code> object
    * @param calendar
    *           the calendar to use
    * @throws SQLException
    *            If a database access error occurs
    */
   public synchronized void setDate(int parameterIndex, Date dateValue,
                                    Calendar calendar) throws SQLException {
      String method = "setDate(parameterIndex, dateValue, calendar)";
      long entryTime = 0;

      if ( AbstractLogger.isInfo ) {
         logInfoMessage( method, "FSPreparedStatement.setter.fmt", 
                 logger, String.valueOf( parameterIndex ), String.valueOf( dateValue ) );
      }

      if ( AbstractLogger.isDebug ) {
         entryTime = System.nanoTime();
      }

      closedCheck();
      ParameterInfo pi = validateParameterIndex( parameterIndex );
      pi.validateParameterDataType( Types.DATE );

      TimeRepresentation dateRep = null;

      // Without a calendar, one statement-wide default calendar is used and created lazily.
      if ( calendar == null ) {
         calendar = getCalendar();
      }

      if ( dateValue != null ) {
         dateRep = new TimeRepresentation( dateValue, calendar );
      }
      pi.setValue( dateRep );
      pi.setIsValueSet( true );

      if ( AbstractLogger.isDebug ) {
         LocalizedMessageHandler.logStatisticMessage(
                  "FSPreparedStatement.apiSetDate.txt",
                   System.nanoTime() - entryTime, logger);
      }
   }

   /**
    * Sets a parameter for the array with a <code>double</code>.
    * 
    * @param parameterIndex
    *           the first parameter is 1, the second is 2, and so on
    * @param value
    *           the <code>double</code> value
    * @throws SQLException
    *            If a database access error occurs
    */
   public synchronized void setDouble(int parameterIndex, double value)
         throws SQLException {
      String method = "setDouble(index, double)";
      long entryTime = 0;

      if ( AbstractLogger.isInfo ) {
         logInfoMessage( method, "FSPreparedStatement.setter.fmt", logger, 
                 String.valueOf( parameterIndex ), String.valueOf( value ) );
      }

      if ( AbstractLogger.isDebug ) {
         entryTime = System.nanoTime();
      }

      closedCheck();
      ParameterInfo pi = validateParameterIndex( parameterIndex );
      pi.validateParameterDataType( Types.DOUBLE );
      pi.setValue( new Double( value ) );
      pi.setIsValueSet( true );

      if ( AbstractLogger.isDebug ) {
         LocalizedMessageHandler.logStatisticMessage(
                           "FSPreparedStatement.apiSetDouble.txt",
                           System.nanoTime() - entryTime, logger);
      }
   }

   /**
    * Sets a parameter for the array with a <code>float</code>.
    * 
    * @param parameterIndex
    *           the first parameter is 1, the second is 2, and so on
    * @param value
    *           the <code>float</code> value
    * @throws SQLException
    *            If a database access error occurs
    */
   public synchronized void setFloat(int parameterIndex, float value)
         throws SQLException {
      String method = "setFloat(parameterIndex, float)";
      long entryTime = 0;

      if ( AbstractLogger.isInfo ) {
         logInfoMessage( method, "FSPreparedStatement.setter.fmt", logger, 
                 String.valueOf( parameterIndex ), String.valueOf( value ) );
      }

      if ( AbstractLogger.isDebug ) {
         entryTime = System.nanoTime();
      }

      closedCheck();
      ParameterInfo pi = validateParameterIndex( parameterIndex );
      // A float bound to a DOUBLE parameter is widened and stored through setDouble instead of
      // changing the bound type.
      if ( pi.getSQLType() == Types.DOUBLE ) {
         setDouble( parameterIndex, value );
      } else {
         pi.validateParameterDataType( Types.FLOAT );
         pi.setValue( new Float( value ) );
      }
      pi.setIsValueSet( true );

      if ( AbstractLogger.isDebug ) {
         LocalizedMessageHandler.logStatisticMessage(
                  "FSPreparedStatement.apiSetFloat.txt",
                  System.nanoTime() - entryTime, logger);
      }
   }

   /**
    * Sets a parameter for the array with a <code>int</code>.
    * 
    * @param value
    *           the <code>int</code> value
    * @throws SQLException
    *            If a database access error occurs
    */
   public synchronized void setInt(int parameterIndex, int value)
         throws SQLException {
      String method = "setInt(parameterIndex, int)";
      long entryTime = 0;

      if ( AbstractLogger.isInfo ) {
         logInfoMessage( method, "FSPreparedStatement.setter.fmt", logger, 
                 String.valueOf( parameterIndex ), String.valueOf( value ) );
      }

      if ( AbstractLogger.isDebug ) {
         entryTime = System.nanoTime();
      }

      closedCheck();
      ParameterInfo pi = validateParameterIndex( parameterIndex );
      pi.validateParameterDataType( Types.INTEGER );
      Integer intValue; 
      if ( value == 0 ) {
         intValue = Constants.INTEGER_ZERO;
      } else if ( value == 1 ) {
         intValue = Constants.INTEGER_ONE;
      } else {
         intValue = new Integer( value );
      }
      pi.setValue( intValue );
      pi.setIsValueSet( true );

      if ( AbstractLogger.isDebug ) {
         LocalizedMessageHandler.logStatisticMessage(
                  "FSPreparedStatement.apiSetInt.txt",
                  System.nanoTime() - entryTime, logger);
      }
   }

   /**
    * Sets a parameter for the array with a <code>long</code>.
    * 
    * @param value
    *           the <code>long</code> value
    * @throws SQLException
    *            If a database access error occurs
    */
   public synchronized void setLong(int parameterIndex, long value)
         throws SQLException {
      String method = "setLong(index, long)";
      long entryTime = 0;

      if ( AbstractLogger.isInfo ) {
         logInfoMessage( method, "FSPreparedStatement.setter.fmt", logger, 
                 String.valueOf( parameterIndex ), String.valueOf( value ) );
      }
      if ( AbstractLogger.isDebug ) {
         entryTime = System.nanoTime();
      }

      closedCheck();
      ParameterInfo pi = validateParameterIndex( parameterIndex );
      pi.validateParameterDataType( Types.BIGINT );
      Long longValue; 
      if ( value == 0 ) {
         longValue = Constants.LONG_ZERO;
      } else if ( value == 1 ) {
         longValue = Constants.LONG_ONE;
      } else {
         longValue = new Long( value );
      }
      pi.setValue( longValue );         
      pi.setIsValueSet( true );

      if ( AbstractLogger.isDebug ) {
         LocalizedMessageHandler.logStatisticMessage(
                  "FSPreparedStatement.apiSetLong.txt",
                  System.nanoTime() - entryTime, logger);
      }
   }

   /**
    * Sets a parameter to sql <code>NULL</code>.
    * 
    * Note: The sql type code is defined by <code>java.sql.Types</code>.
    * 
    * @param parameterIndex
    *           the first parameter is 1, the second is 2, and so on
    * @param sqlType
    *           the sql data/type code
    * @throws SQLException
    *            If a database access error occurs
    */
   public synchronized void setNull(int parameterIndex, int sqlType)
         throws SQLException {
      String method = "setNull(parameterIndex, sqlType)";
      long entryTime = 0;

      if ( AbstractLogger.isInfo ) {
         String ei = "FSPreparedStatement.setNull.fmt"; 
         logInfoMessage( method, ei, logger, String.valueOf(parameterIndex), String.valueOf(sqlType) );
      }

      if ( AbstractLogger.isDebug ) {
         entryTime = System.nanoTime();
      }

      closedCheck();
      ParameterInfo pi = validateParameterIndex( parameterIndex );
      pi.validateParameterDataType( sqlType );
      
     
      pi.setValue( null );
      pi.setIsValueSet( true );

      if ( AbstractLogger.isDebug ) {
         LocalizedMessageHandler.logStatisticMessage(
                  "FSPreparedStatement.apiSetNull.txt",
                  System.nanoTime() - entryTime, logger);
      }
   }

   /**
    * Not supported.
    * 
    * @param parameterIndex
    *           the first parameter is 1, the second is 2, and so on
    * @param sqlType
    *           the sql type code
    * @param typeName
    *           the name of the user-defined type
    * @throws SQLException
    *            always
    */
   public synchronized void setNull(int parameterIndex, int sqlType,
         String typeName) throws SQLException {
      String method = "setNull(parameterIndex, sqlType, typeName)";
      closedCheck();
      genFeatureNotSupportedException(method);
      throw nsEx;
   }

   /**
    * Sets the value into the parameter, coercing it to the target sql type
    * when it differs from the object's sql type.
    * 
    * @param pi the parameter information
    * @param index the parameter index
    * @param value the value to set
    * @param targetSqlType the sql type to send
    * @param objectSqlType the sql type of the value
    * @throws SQLException
    */
   protected synchronized void setObjectCommon( ParameterInfo pi, int index,
           Object value, int targetSqlType, int objectSqlType ) 
   					throws SQLException {
            
      Object         coercedObj;
      boolean missingMode = isMissingMode();
        
      if (objectSqlType == Types.NULL) {
         // A value that maps to no SQL type is rejected here. CHAR is assigned only to keep later
         // code consistent if the call returns.
         UtilityFunctions.throwInvalidObjectException( value );
         objectSqlType = Types.CHAR;
      }

      // CLOB targets are sent as LONGVARCHAR.
      if (targetSqlType == Types.CLOB) {
         targetSqlType = Types.LONGVARCHAR;
      }

      if ( targetSqlType == objectSqlType ) {
         coercedObj = value;
      } else {
         coercedObj = null;
         
         boolean targetIsNumber = DataTypeConversions.targetIsNumber( targetSqlType );
         if( targetIsNumber ) {
            // Numbers and strings are converted with DataTypeConversions.
            DataTypeConversions dtc = null;
            if( value instanceof Number ){
               dtc = new DataTypeConversions( value, pi.getOrdinal(), pi.getName(), false);
            } else if( value instanceof String ) {
               // In missing mode a string meant for a DOUBLE is first checked for a missing-value
               // marker. A match is stored directly and ends the call.
               if( missingMode && targetSqlType == Types.DOUBLE ) {
                  String sv = (String) value;
                  Double mv = ParameterInfoHelper.checkIfMissingValue( sv );
                  if( mv != null ) {
                     pi.setValue( mv );
                     pi.setIsValueSet( true );
                     return;
                  }
               }
               dtc = new DataTypeConversions( value, pi.getOrdinal(), pi.getName(), false);
            }
            
            if( dtc != null ) {
               switch( targetSqlType ) {
               case Types.TINYINT:
               case Types.BIT:
                    coercedObj = dtc.getByte( true );
                    break;
               case Types.SMALLINT: 
                    coercedObj = dtc.getShort( true );
                    break;
               case Types.INTEGER: 
                    coercedObj = dtc.getInt( true ); 
                    break;
               case Types.BIGINT:
                    coercedObj = dtc.getLong( true );
                    break;
               case Types.REAL:
               case Types.FLOAT: 
                    coercedObj = dtc.getFloat( true );
                    break;
               case Types.DOUBLE:
                    coercedObj = dtc.getDouble( true );
                    break;
               case Types.BOOLEAN: 
                    long tLong = dtc.getLong( true );
                    if( tLong == 0 ) {
                       coercedObj = Boolean.FALSE;
                    } else {
                       coercedObj = Boolean.TRUE;
                    }
                    break;
               default:
                    break;
              }
              // A conversion that lost data raises DataTruncation instead of storing the shortened
              // value.
              if( coercedObj != null ) {
                 DataTruncation dt = dtc.getDataTruncation();
                 if( dt != null ) {
                    throw dt;
                 }             
              } 
            }
         } 
         
         // Non-numeric targets, or failed numeric conversions, fall back to the general coercion.
         if( coercedObj == null ) {
            coercedObj = ParameterInfoHelper.coerceObject( value, targetSqlType, missingMode );
         }
      }
     
      if ( coercedObj == null ) {
         DataTypeConversions.badTargetSqlTypeException( value, targetSqlType );
      }
      
      // Character and date/time results go back through their typed setters, so they get
      // display-size and calendar handling. Other types are stored as they are.
      switch ( targetSqlType ) {
      case Types.VARCHAR:
      case Types.LONGVARCHAR:
      case Types.LONGNVARCHAR:
      case Types.CHAR:
      case Types.NCHAR:
      case Types.NVARCHAR:
          setString(index, (String)coercedObj );
          break;
      case Types.DATE: 
          setDate(index, (Date)coercedObj); 
          break;
      case Types.TIME:    
          setTime(index, (Time)coercedObj); 
          break;
      case Types.TIMESTAMP:
          setTimestamp(index, (Timestamp)coercedObj); 
          break;	  
      default:
          pi.setValue(coercedObj);
          pi.setIsValueSet(true);
      }
   }
   
   /**
    * BigDecimal is special --Returns true if the all of the processing 
    * required to set a BigDecimal was done.
    * @param inObj the object being set
    * @param objSqlType the type of the object if the targetSql type is different
    * @param targetSqlType the targetSqlType
    * @param pi the parameterinfo containing the scale and precision information
    * @return true if the value was set as a BigDecimal
    * @throws SQLException a standard sqlexception
    */
   protected boolean processBigDecimal( Object inObj, int objSqlType, 
             int targetSqlType, ParameterInfo pi ) throws SQLException {
      // Only NUMERIC and DECIMAL targets are handled here. Returning false lets the caller
      // continue with generic processing.
      if( targetSqlType != Types.NUMERIC &&
                 targetSqlType != Types.DECIMAL ) return false;
      
      BigDecimal inBD;
      if( objSqlType == Types.NUMERIC && 
              inObj instanceof BigDecimal ) {
         inBD = (BigDecimal)inObj;
      } else {
         boolean missingMode = isMissingMode();
         inBD = (BigDecimal)ParameterInfoHelper.coerceObject( 
            inObj, Types.NUMERIC, missingMode );
      }
      
      if( inBD == null ) {
         String ei = "TKTSPreparedStatement.invalidObjectConversionError.txt";
         throwException( ei, logger );
      }
      // The check may add a warning, depending on the connection's transport, rounding and
      // truncation settings. The warning is reported on the next execute.
      SQLWarning sw = pi.checkBigDecimal( 
              inBD, 
              fsConnection.getBdTransportMode(), 
              fsConnection.getBdRoundingMode(), 
              fsConnection.getBdWriteTrunc() );  
   
      addSetWarnings(sw);
      pi.setValue(inBD);
      pi.setIsValueSet(true);
      return true;
   }

   /**
    * Sets the value of the designated parameter with the given object. The
    * second argument must be an object type; for integral values, the <code>java.lang</code> equivalent
    * objects should be used.
    * 
    * <p>
    * The JDBC specification specifies a standard mapping from Java <code>Object</code>
    * types to SQL types. The given argument will be converted to the
    * corresponding SQL type before being sent to the database.
    * 
    * @param parameterIndex
    *           the first parameter is 1, the second is 2, and so on
    * @param value
    *           the object containing the input parameter value
    * @throws SQLException
    *            If a database access error occurs
    */
   public synchronized void setObject(int parameterIndex, Object value)
         throws SQLException {
      String method = "setObject(parameterIndex, object)";
      long entryTime = 0;

      if ( AbstractLogger.isInfo ) {
         logInfoMessage( method, "FSPreparedStatement.setter.fmt", logger, 
                 String.valueOf( parameterIndex ), String.valueOf( value ) );
      }

      if ( AbstractLogger.isDebug ) {
         entryTime = System.nanoTime();
      }

      closedCheck();
      ParameterInfo pi = validateParameterIndex( parameterIndex );

      // A null object becomes an sql NULL of the type the parameter already has.
      if (value == null) {
         int objSqlType = pi.getSQLType();       
         setNull(parameterIndex, objSqlType);
         pi.setIsValueSet(true);
         return;
      }
      
      int objSqlType = UtilityFunctions.getObjectSQLType(value);      
      if( processBigDecimal( value, objSqlType, objSqlType, pi ) ) {
         return;
      }
      
      value = correctInputObject( value );
      pi.validateParameterDataType(objSqlType);
      setObjectCommon( pi, parameterIndex, value, objSqlType, objSqlType );

      if ( AbstractLogger.isDebug ) {
         LocalizedMessageHandler.logStatisticMessage(
                  "FSPreparedStatement.apiSetObject.txt",
                  System.nanoTime() - entryTime, logger);
      }
   }

   
   /**
    * Converts a Boolean value to its byte form.
    * @param value - The object to correct.
    * @return the corrected object
    */
   protected Object correctInputObject( Object value ) {
      // Booleans are sent as bytes.
      if (value instanceof Boolean) {
         if (Boolean.TRUE.equals(value)) {
            value = Constants.BYTE_ONE;
         } else {
            value = Constants.BYTE_ZERO;
         }
      }   
      return value;     
   }
   
   protected int correctTargetSqlType( int targetSqlType ) {
      // BOOLEAN targets are sent as TINYINT.
      if( targetSqlType == Types.BOOLEAN ) {
         targetSqlType = Types.TINYINT;
      }
      return targetSqlType;
   }
   
   /**
    * Sets the value of the designated parameter with the given object,
    * converted to the given sql type.
    * 
    * @param parameterIndex
    *           the first parameter is 1, the second is 2, and so on
    * @param value
    *           the object containing the input parameter value
    * @param targetSqlType
    *           the SQL type to send, as defined in
    *           <code>java.sql.Types</code>
    * @throws SQLException
    *            If a database access error occurs
    */
   public synchronized void setObject(int parameterIndex, Object value, 
               int targetSqlType) throws SQLException {
      String method = "setObject(parameterIndex, object, targetSqlType)";
      long entryTime = 0;

      if ( AbstractLogger.isInfo ) {
         logInfoMessage( method, "FSPreparedStatement.setterOne.fmt", logger, 
                     String.valueOf( parameterIndex ), String.valueOf( value ),
                     String.valueOf( targetSqlType ) );
      }

      if ( AbstractLogger.isDebug ) {
         entryTime = System.nanoTime();
      }

      closedCheck();
      ParameterInfo pi = validateParameterIndex( parameterIndex );
      
      if( value == null ) {
         setNull( parameterIndex, targetSqlType );
         pi.setIsValueSet( true );
         return;
      } 
  
      int objSqlType = UtilityFunctions.getObjectSQLType( value );
      if( processBigDecimal( value, objSqlType, targetSqlType, pi ) ) {
         return;
      }
      
      value = correctInputObject( value );
      targetSqlType = correctTargetSqlType( targetSqlType );      
      pi.validateParameterDataType( targetSqlType ); 
      setObjectCommon( pi, parameterIndex, value, targetSqlType, objSqlType ); 
      
      if ( AbstractLogger.isDebug ) {
         LocalizedMessageHandler.logStatisticMessage(
                  "FSPreparedStatement.apiSetObject.txt",
                  System.nanoTime() - entryTime, logger);
      }
   }

   /**
    * Sets the value of the designated parameter with the given object,
    * converted to the given sql type and, for DECIMAL and NUMERIC, to the
    * given scale.
    * 
    * @param parameterIndex
    *           the first parameter is 1, the second is 2, and so on
    * @param value
    *           the object containing the input parameter value
    * @param targetSqlType
    *           the SQL type to send
    * @param scale
    *           for java.sql.Types.DECIMAL or java.sql.Types.NUMERIC types this
    *           is the number of digits after the decimal point. For all other
    *           types this value will be ignored
    * @throws SQLException
    *            If a database access error occurs or if parameterIndex does not
    *            correspond to a parameter marker in the SQL statement
    */
   public synchronized void setObject(int parameterIndex, Object value, 
                    int targetSqlType, int scale) throws SQLException {
      String method = "setObject(parameterIndex, value, targetSqlType, scale)";
      long entryTime = 0;

      if ( AbstractLogger.isInfo ) {
         String ei = "FSPreparedStatement.setObject.fmt";
         logInfoMessage( method, ei, logger, String.valueOf( parameterIndex ), 
                 String.valueOf( value ), String.valueOf( targetSqlType ), String.valueOf( scale ) );
      }

      if ( AbstractLogger.isDebug ) {
         entryTime = System.nanoTime();
      }

      closedCheck();
      ParameterInfo pi = validateParameterIndex( parameterIndex );
      if( value == null ) {
         setNull( parameterIndex, targetSqlType );
         pi.setIsValueSet( true );
         return;
      }
      
      if( targetSqlType == Types.DECIMAL ||
              targetSqlType == Types.NUMERIC ) { 
         BigDecimal inBD = 
                     (BigDecimal) ParameterInfoHelper.coerceObject(value, Types.NUMERIC, isMissingMode() );
         if( inBD == null )  {
            DataTypeConversions.badTargetSqlTypeException( value, targetSqlType );
         } 
         FSEnums.BdRoundingMode rMode = fsConnection.getBdRoundingMode();
         RoundingMode rm = rMode.getMathRoundingMode();
         // Scale is applied with the connection's rounding mode. Example: 2.345 with scale 2 under
         // HALF_UP becomes 2.35.
         inBD = inBD.setScale( scale, rm );
         processBigDecimal( inBD, Types.NUMERIC, Types.NUMERIC, pi );
         
      } else {
         setObject( parameterIndex, value, targetSqlType );
      }
      
      if ( AbstractLogger.isDebug ) {
         LocalizedMessageHandler.logStatisticMessage(
                  "FSPreparedStatement.apiSetObject.txt",
                  System.nanoTime() - entryTime, logger);
      }
   }

   /**
    * Not supported.
    * 
    * @param parameterIndex
    *           the first parameter is 1, the second is 2, and so on
    * @param value
    *           the <code>Ref</code> value
    * @throws SQLException
    *            always
    */
   public synchronized void setRef(int parameterIndex, Ref value)
         throws SQLException {
      String method = "setRef(parameterIndex, ref)";
      genFeatureNotSupportedException(method);
      throw nsEx;
   }

   /**
    * Sets a parameter for the array with a <code>short</code>.
    * 
    * @param value
    *           the <code>short</code> value
    * @throws SQLException
    *            If a database access error occurs
    */
   public synchronized void setShort(int parameterIndex, short value)
         throws SQLException {
      String method = "setShort(parameterIndex, short)";
      long entryTime = 0;

      if ( AbstractLogger.isInfo ) {
         logInfoMessage( method, "FSPreparedStatement.setter.fmt", logger, 
                 String.valueOf( parameterIndex ), String.valueOf( value ) );
      }

      if ( AbstractLogger.isDebug ) {
         entryTime = System.nanoTime();
      }

      closedCheck();
      ParameterInfo pi = validateParameterIndex( parameterIndex );
      pi.validateParameterDataType( Types.SMALLINT );

      Short shortValue;
      if ( value == 0 ) {
         shortValue = Constants.SHORT_ZERO;
      } else if ( value == 1 ) {
         shortValue = Constants.SHORT_ONE;
      } else {
         shortValue = new Short( value );
      }
      pi.setValue( shortValue );
      pi.setIsValueSet( true );

      if ( AbstractLogger.isDebug ) {
         LocalizedMessageHandler.logStatisticMessage(
                  "FSPreparedStatement.apiSetShort.txt",
                  System.nanoTime() - entryTime, logger);
      }
   }

   /**
    * Sets a parameter for the array with a <code>String</code> value.
    * 
    * @param parameterIndex
    *           the first parameter is 1, the second is 2, and so on
    * @param inValue
    *           the <code>String</code> value
    * @throws SQLException
    *            If a database access error occurs
    */
   public synchronized void setString(int parameterIndex, String inValue)
         throws SQLException, DataTruncation {
      String method = "setString(parameterIndex, string)";
      long entryTime = 0;

      if ( AbstractLogger.isInfo ) {
         logInfoMessage( method, "FSPreparedStatement.setter.fmt", logger, 
                 String.valueOf( parameterIndex ), String.valueOf( inValue ) );
      }

      if ( AbstractLogger.isDebug ) {
         entryTime = System.nanoTime();
      }

      closedCheck();
      ParameterInfo pi = validateParameterIndex( parameterIndex );
      
      // Keep character and binary types, everything else is sent as VARCHAR
      int sqlType = pi.getSQLType();

      int validatedSqlType = Types.VARCHAR;
      
      // String values keep character and binary parameter types. Everything else is rebound as
      // VARCHAR.
      switch( sqlType ) {
        case Types.LONGVARBINARY: 
        case Types.VARBINARY: 
        case Types.BINARY: 
        case Types.LONGVARCHAR: 
        case Types.CHAR: 
        case Types.VARCHAR: 
           validatedSqlType = sqlType;
           break;
      }
      pi.validateParameterDataType( validatedSqlType );
      
      pi.adjustDisplaySize( inValue );
      pi.setValue( inValue );
      pi.setIsValueSet( true ); 

      if ( AbstractLogger.isDebug ) {
         LocalizedMessageHandler.logStatisticMessage(
                  "FSPreparedStatement.apiSetString.txt",
                  System.nanoTime() - entryTime, logger);
      }
   }


   /**
    * Sets a parameter for the array with a <code>Time</code> value.
    * 
    * @param index
    *           the first parameter is 1, the second is 2, and so on
    * @param timeValue
    *           the <code>Time</code> value
    * @throws SQLException
    *            If a database access error occurs
    */
   public synchronized void setTime(int index, Time timeValue)
         throws SQLException {
      closedCheck();
      setTime( index, timeValue, null );
   }

   /**
    * Sets a parameter for the array with a <code>Time</code> value.
    * 
    * @param parameterIndex
    *           the first parameter is 1, the second is 2, and so on
    * @param timeValue
    *           the <code>Time</code> value
    * @param calendar
    *           the calendar to use
    * @throws SQLException
    *            If a database access error occurs
    * 
    */
   public synchronized void setTime(int parameterIndex, Time timeValue,
                   Calendar calendar) throws SQLException {
      String method = "setTime(parameterIndex, time, calendar)";
      long entryTime = 0;

      if ( AbstractLogger.isInfo ) {
         String ei = "FSPreparedStatement.setTime.fmt"; 
         logInfoMessage( method, ei, logger, String.valueOf( parameterIndex ), String.valueOf( timeValue ), String.valueOf( calendar ) );
      }

      if ( AbstractLogger.isDebug ) {
         entryTime = System.nanoTime();
      }

      closedCheck();
      ParameterInfo pi = validateParameterIndex( parameterIndex );
      pi.validateParameterDataType( Types.TIME );

      TimeRepresentation timeRep = null;

      if (calendar == null) {
         calendar = getCalendar();
      }

      if (timeValue != null) {
         timeRep = new TimeRepresentation( timeValue, calendar );
      }
      pi.setValue(timeRep);
      pi.setIsValueSet(true);

      if (AbstractLogger.isDebug) {
         LocalizedMessageHandler.logStatisticMessage(
                   "FSPreparedStatement.apiSetTime.txt",
                   System.nanoTime() - entryTime, logger);
      }
   }

   /**
    * Sets a parameter for the array with a <code>timeStampValue</code> value.
    * 
    * @param index
    *           the first parameter is 1, the second is 2, and so on
    * @param timeStampValue
    *           the <code>timeStampValue</code> value
    * @throws SQLException
    *            If a database access error occurs
    */
   public synchronized void setTimestamp(int index, Timestamp timeStampValue)
         throws SQLException {
      closedCheck();
      setTimestamp( index, timeStampValue, null );
   }

   /**
    * Sets a parameter for the array with a <code>java.sql.Timestamp</code>
    * value.
    * 
    * @param parameterIndex
    *           the first parameter is 1, the second is 2, and so on
    * @param timeStampValue
    *           the <code>timeStampValue</code> value
    * @param calendar
    *           the calendar to use
    * @throws SQLException
    *            If a database access error occurs
    */
   public synchronized void setTimestamp(int parameterIndex,
                                         Timestamp timeStampValue,
                                         Calendar calendar)
           throws SQLException {
      String method = "setTimestamp(index, value, calendar)";
      long entryTime = 0;

      if ( AbstractLogger.isInfo ) {
         String ei = "FSPreparedStatement.setTime.fmt"; 
         logInfoMessage( method, ei, logger, String.valueOf( parameterIndex ), String.valueOf( timeStampValue ), String.valueOf( calendar ));
      }

      if ( AbstractLogger.isDebug ) {
         entryTime = System.nanoTime();
      }

      closedCheck();
      ParameterInfo pi = validateParameterIndex( parameterIndex );
      pi.validateParameterDataType( Types.TIMESTAMP );

      TimeRepresentation timeStampRep = null;

      if ( calendar == null ) {
         calendar = getCalendar();
      }

      if ( timeStampValue != null ) {
         timeStampRep = new TimeRepresentation( timeStampValue, calendar );
      }
      pi.setValue(timeStampRep);
      pi.setIsValueSet(true);

      if (AbstractLogger.isDebug) {
         LocalizedMessageHandler.logStatisticMessage(
                  "FSPreparedStatement.apiSetTimestamp.txt",
                  System.nanoTime() - entryTime, logger);
      }
   }

   /**
    * Not supported.
    * 
    * @deprecated
    * 
    * @param parameterIndex
    *           the first parameter is 1, the second is 2, and so on
    * @param value
    *           the input stream
    * @param length
    *           the number of bytes in the stream
    * @throws SQLException
    *            always
    */
   public synchronized void setUnicodeStream(int parameterIndex,
         InputStream value, int length) throws SQLException {
      String method = "setUnicodeStream(parameterIndex, inputStream, length)";
      closedCheck();
      genFeatureNotSupportedException(method);
      throw nsEx;
   }

   /**
    * Not supported.
    * 
    * @param parameterIndex
    *           the first parameter is 1, the second is 2, ...
    * @param url
    *           the <code>java.net.URL</code> object
    * @throws SQLException
    *            always
    */
   public synchronized void setURL(int parameterIndex, URL url)
         throws SQLException {
      String method = "setURL(parameterIndex, url)";
      closedCheck();
      genFeatureNotSupportedException(method);
      throw nsEx;
   }

   /**
    * Adds a set of parameters to the <code>FSPreparedStatement</code> object's
    * batch of commands.
    * 
    * @exception SQLException
    *               if a database access error occurs, a parameter is not an
    *               input parameter or a parameter value is not set
    */
   public synchronized void addBatch() throws SQLException {

      long entryTime = 0;
      
      if ( AbstractLogger.isDebug ) {
         entryTime = System.nanoTime();
      }

      closedCheck();
      // Every parameter must be an input parameter (bind direction 1) before a row can be batched.
      int maxParms = _PIA.length;
      for (int i = 0; i < maxParms; i++) {
         ParameterInfo pi = _PIA[i];
         int bd = pi.getBindDirection();
         if (bd != SQL_PARAM_INPUT) {
            // Only input parameters can be batched.
            String ei = "TKTSPreparedStatement.batchableProcedureError.txt";
            throwException(ei, logger);
         } else {
            boolean isSuccess = 
            		pi.addValueToParamSetBuffer( noLongParameters );
             
            // If one value cannot be added, the values already added for this row are rolled back
            // and the last batch entry is removed from the buffer, so no partial row is left
            // behind.
            if (!isSuccess) {
               // Roll back the values already added for this batch
               for (  int j = i - 1; j >= 0; j-- ) {
                  _PIA[j].removeLastValueFromParamSet();
               }
               packedData.removeLastBatchFromBuffer();
               String ei = "TKTSPreparedStatement.unsetBatchParmError.txt";
               throwException(ei, logger);            
            }
         }
      }

      // The packed size of each row is recorded only without parameter arrays, where rows are
      // later sent one at a time.
      if( !isParameterArraySupported ) {
         // Record the packed size of this batch
         packedData.recordPackedBatchSize();
      }

      currentBatchSize++;

      if (AbstractLogger.isDebug) {
         LocalizedMessageHandler.logStatisticMessage(
                  "FSPreparedStatement.apiAddBatch.txt",
                  System.nanoTime() - entryTime, logger);
      }
   }

   /**
    * This method adds the parameter values to the buffer.
    * 
    * @param clearValue true to clear the previous values first
    * @throws SQLException General SQL Exception
    */
   public synchronized void packParametersValues(boolean clearValue)
           throws SQLException {

      closedCheck();
      int maxParms = _PIA.length;
      for (int i = 0; i < maxParms; i++) {
         ParameterInfo pi = _PIA[i];         
         if( clearValue ) {
            pi.clearValues();
         }
         boolean isSuccess = pi.addValueToParamSetBuffer( true );
             
         if (!isSuccess) {
            // Roll back the values already added
            for (  int j = i - 1; j >= 0; j-- ) {
               _PIA[j].removeLastValueFromParamSet();
            }
            packedData.removeLastBatchFromBuffer();
            String ei = "TKTSPreparedStatement.unsetBatchParmError.txt";
            throwException(ei, logger);            
         }
         
      }
      
   }

   /**
    * addBatch(String) is disabled for prepared statements; the parameter
    * form of batch must be used instead.
    * 
    * @param sql
    *           the sql text for batch
    * @throws SQLException
    *            method is disabled.
    */
   public synchronized void addBatch(String sql) throws SQLException {
      String ei = "TKTSPreparedStatement.disMethodError.fmt";
      throwException(ei, logger, "addBatch()");
   }

   /**
    * Executes the sql statement in this <code>FSPreparedStatement</code> object,
    * which may be any kind of sql statement.
    * 
    * @return <code>true</code> if the statement is a query;
    *         <code>false</code> otherwise.
    * @exception SQLException
    *               if a database access error occurs
    */
   public synchronized boolean execute() throws SQLException {
      String method = "execute";
      
      long entryTime = 0;
      
      if( AbstractLogger.isDebug ) {
         entryTime = System.nanoTime();
      }

      if( AbstractLogger.isInfo ) {
         String ei = "FSPreparedStatement.execute.fmt"; 
         logInfoMessage(method, ei, logger, String.valueOf(lastSqlStatement) );
      }

      closedCheck();
      clearWarnings();
      globalRowCount = new Vector<Integer>();
      updateCounter = -1;
      noMoreResults = false;

      // Check for parameter nullity
      checkParametersNullity();
      // A pooled statement keeps its result set object and only closes the cursor. Otherwise the
      // old result set is closed.
      if (isPooled && (globalResultSet != null)) {
         globalResultSet.closeCursor();
      } else {
         closeGlobalResultSet();
      }
      // A single execution needs a parameter set size of 1. If the server refuses, the statement
      // falls back to non-array mode before the values are packed.
      boolean successPSS = setParameterSetSize(1);

      if ( !successPSS ){
         recoverParameterSetFailure();
      }

      // Passing true clears any leftover batch values first, so only the current setter values are
      // packed.
      packParametersValues(true);

      processStatementExecution( 1, false ); 
      
      createWarnings( clearSetWarnings() );
      // A single execution adds exactly one row count, so index 0 is the count for this statement.
      updateCounter = globalRowCount.get(0).intValue();
      
      if( AbstractLogger.isDebug ) {
         LocalizedMessageHandler.logStatisticMessage( 
                 "FSPreparedStatement.apiExecute.txt",
                  System.nanoTime() - entryTime, logger );
      }
      
      // When a row set drives the statement, no result set is created here and any previous one is
      // left in place.
      if (!isUsedByRowSet) {
         globalResultSet = null;
         if (isQueryStatement) {
            globalResultSet = new FSResultSet(
               statementWrapper, 
               this, 
               numberOfColumnsInResultSet, 
               isUsingBookmarks);
         }
      }
      
      return isQueryStatement;
   }

   /**
    * Disabled for a <code>FSPreparedStatement</code>.
    * 
    * @param sql
    *           the sql statement to execute
    * @throws SQLException
    *            method is disabled
    */
   public synchronized boolean execute(String sql) throws SQLException {
      throwException("TKTSPreparedStatement.disMethodError.fmt",
              logger, "execute()" );
      return false; // For compiler
   }
   
   /**
    * Disabled for a <code>FSPreparedStatement</code>.
    * 
    * @param sql an SQL statement that may return multiple results
    * @param autoGeneratedKeys - a flag indicating whether auto-generated keys should be returned; 
    * one of Statement.RETURN_GENERATED_KEYS or Statement.NO_GENERATED_KEYS
    * @return never returns normally
    * @throws SQLException
    *            method is disabled
    */
   public boolean execute(String sql, int autoGeneratedKeys) throws SQLException {
      throwException("TKTSPreparedStatement.disMethodError.fmt",
              logger, "execute()" );
      return false; // For compiler
   }
   
   /**
    * Disabled for a <code>FSPreparedStatement</code>.
    * 
    * @param sql SQL statement that may return multiple results
    * @param columnIndexes array indicating whether auto-generated keys should be returned
    * @return never returns normally
    * @throws SQLException
    *            method is disabled
    */
   public boolean execute(String sql, int[] columnIndexes) throws SQLException {
      throwException("TKTSPreparedStatement.disMethodError.fmt",
              logger, "execute()" );
      return false; // For compiler
   }
   
   /**
    * Disabled for a <code>FSPreparedStatement</code>.
    * 
    * @param sql SQL statement that may return multiple results
    * @param columnNames array indicating whether auto-generated keys should be returned
    * @return never returns normally
    * @throws SQLException
    *            method is disabled
    */
   public boolean execute(String sql, String[] columnNames) throws SQLException {
      throwException("TKTSPreparedStatement.disMethodError.fmt",
              logger, "execute()" );
      return false; // For compiler
   }

   /**
    * Executes the sql query in this
    * <code>FSPreparedStatement</code> object
    * and returns the result set generated by the query.
    * 
    * @return a <code>FSResultSet</code> that contains the data produced by the
    *         query; never <code>null</code>
    * @exception SQLException
    *               if a database access error occurs
    */
   @edu.umd.cs.findbugs.annotations.SuppressWarnings(
           value="NP_NONNULL_RETURN_VIOLATION",
           justification = "Either exception or ResultSet")
   public synchronized ResultSet executeQuery() throws SQLException {
      String method = "executeQuery";
      closedCheck();

      if (!isQueryStatement) {
         String ei = "TKTSStatement.notAQueryError.fmt";
         String em = thisClassName + "." + "executeQuery";         
         throwException( ei, logger, em );
      }
      execute();

      return globalResultSet;
   }

   /**
    * Disabled for a <code>FSPreparedStatement</code>.
    * 
    * @param query - an SQL statement to be sent to the database
    * @return never returns normally
    * @exception SQLException method is disabled
    */
   @edu.umd.cs.findbugs.annotations.SuppressWarnings(
           value="NP_NONNULL_RETURN_VIOLATION",
           justification = "Either exception or ResultSet")
   public synchronized ResultSet executeQuery(String query)
                 throws SQLException {
      throwException("TKTSPreparedStatement.disMethodError.fmt",
              logger, "executeQuery()" );
      return null; // For compiler
   }

   /**
    * Executes the sql statement in this
    * <code>FSPreparedStatement</code> object which must be an sql Data Manipu-
    * lation Language (DML) statement, such as INSERT, UPDATE or DELETE; or an
    * sql statement that returns nothing, such as an SQL DDL statement.
    * 
    * @return either the row count for INSERT, UPDATE, or DELETE statements, or
    *         <code>0</code> for sql statements that return nothing
    * @exception SQLException
    *               if a database access error occurs or the sql statement 
    *               is a query.
    */
   public synchronized int executeUpdate() throws SQLException {
      String method = "executeUpdate";

      closedCheck();
      // execute creates and loads globalRowCount

      if (isQueryStatement) {
      
         String ei = "TKTSStatement.notAnUpdateError.fmt";
         String em = thisClassName + "." + "executeUpdate";         
         throwException( ei, logger, em );
      }

      execute();

      if (updateCounter == -1) {
         updateCounter = getUpdateCount();
      }
     
      return updateCounter;
   }

   /**
    * Disabled for a <code>FSPreparedStatement</code>.
    * 
    * @param sqlStmt
    *           sqlStatement is disregarded
    * @return 0
    * @exception SQLException
    *               method is disabled
    */
   @edu.umd.cs.findbugs.annotations.SuppressWarnings(
           value="NP_NONNULL_RETURN_VIOLATION",
           justification = "Either exception or ResultSet")
   public synchronized int executeUpdate(String sqlStmt)
         throws SQLException {
      throwException("TKTSPreparedStatement.disMethodError.fmt",
              logger, "executeUpdate(sqlStmt)" );
      return 0; // For compiler
   }
   
   /**
    * Disabled for a <code>FSPreparedStatement</code>.
    * 
    * @param sql an SQL statement
    * @param autoGenKey - a flag indicating whether auto-generated keys should be returned; 
    * one of Statement.RETURN_GENERATED_KEYS or Statement.NO_GENERATED_KEYS
    * @return 0
    * @exception SQLException
    *               method is disabled
    */
   @edu.umd.cs.findbugs.annotations.SuppressWarnings(
           value="NP_NONNULL_RETURN_VIOLATION",
           justification = "Either exception or ResultSet")
   public int executeUpdate(String sql, int autoGenKey) throws SQLException {
      throwException("TKTSPreparedStatement.disMethodError.fmt",
              logger, "executeUpdate(sql, autoGenKey)" );
      return 0; // For compiler
   }
   
   /**
    * Disabled for a <code>FSPreparedStatement</code>.
    * 
    * @param sql an SQL statement
    * @param colIndexes - an array of column indexes indicating the columns that should be returned from the inserted row or rows
    * @return 0
    * @exception SQLException
    *               method is disabled
    */
   @edu.umd.cs.findbugs.annotations.SuppressWarnings(
           value="NP_NONNULL_RETURN_VIOLATION",
           justification = "Either exception or ResultSet")
   public int executeUpdate(String sql, int[] colIndexes) throws SQLException {
      throwException("TKTSPreparedStatement.disMethodError.fmt",
              logger, "executeUpdate(sql, colIndexes)" );
      return 0; // For compiler
   }
   
   /**
    * Disabled for a <code>FSPreparedStatement</code>.
    * 
    * @param sql an SQL statement
    * @param colNames - an array of column names indicating the columns that should be returned from the inserted row or rows
    * @return 0
    * @exception SQLException
    *               method is disabled
    */
   @edu.umd.cs.findbugs.annotations.SuppressWarnings(
           value="NP_NONNULL_RETURN_VIOLATION",
           justification = "Either exception or ResultSet")
   public int executeUpdate(String sql, String[] colNames) throws SQLException {
      throwException("TKTSPreparedStatement.disMethodError.fmt",
              logger, "executeUpdate(sql, colNames)" );
      return 0; // For compiler
   }

   /**
    * Converts an exception raised during executeBatch into a
    * <code>BatchUpdateException</code> carrying the row counts known so far.
    * 
    * @param e the exception raised during the batch
    * @exception SQLException
    *               always
    * @exception BatchUpdateException
    *               always
    */
   public void handleBatchException( Exception e ) 
           throws SQLException, BatchUpdateException  {
      int outRowCount[];
      if (AbstractLogger.isTrace) {
         logger.trace("Exception during executeBatch  " + e.getMessage());
      }
      
      VendorSpecificErrorCode vendorCode = 
         LocalizedErrorHandler.getVendorSpecificErrorCode( 
                         statementWrapper );

      // With parameter arrays, a partial failure cannot be matched to a row unless the whole batch
      // went in one set, so an empty count array is reported instead.
      if ( isParameterArraySupported ) {
         if ( currentBatchSize == previousBatchSize ) {
            // Back end returned all results
            outRowCount = UtilityFunctions
                  .extractIntArrayFromIntegerVector( globalRowCount );
         } else {
            // No way to know which update failed
            outRowCount = new int[0];
         }         
      } else {
          outRowCount = UtilityFunctions
             .extractIntArrayFromIntegerVector( globalRowCount );
         
      }
      
      if ( vendorCode != null ) {
         String[] messageTexts = vendorCode.getMessageText();
         String[] sqlStates = vendorCode.getSqlState();
         int[] errorCodes = vendorCode.getErrorCode();
         // Only the first vendor message, state and code are used for the BatchUpdateException.
         throw new BatchUpdateException(messageTexts[0], sqlStates[0],errorCodes[0], outRowCount);
      } 
      String ei = "TKTSStatement.batchUpdateError.fmt";
      String lem = getLocalizedError(ei, 
              e.toString());
      throw new BatchUpdateException ( lem, outRowCount);      
   }
      

   /**
    * Executes the batch of parameter sets.
    * 
    * @return an array of update counts containing one element for each
    *         parameter set in the batch.
    * @exception SQLException
    *               if a database access error occurs
    * @exception BatchUpdateException
    *               if one of the parameter sets fails to execute
    *               properly or the statement is a query.
    */
   public synchronized int[] executeBatch() throws SQLException, 
   				BatchUpdateException {
      long entryTime = 0 ;
      String method = "executeBatch";
      
      if (AbstractLogger.isInfo ) {        
         String ei = "FSPreparedStatement.executeBatch.fmt"; 
         LocalizedMessageHandler.logInfoMessage(  method, ei, logger );        
      }

      if (AbstractLogger.isDebug ) {
          entryTime = System.nanoTime();
      }

      closedCheck();
      clearWarnings();
      globalRowCount = new Vector<Integer>();

      lastBatchIndex = 0;
      try {
         if (isQueryStatement) {
            String ei = "TKTSStatement.notAnUpdateError.fmt";
            throwException(ei, logger, lastSqlStatement );
         }

         if (currentBatchSize > 0) {
            processBatchExecution( currentBatchSize );           
         }
      } catch ( Exception e ) {
         // The exception is always rethrown as a BatchUpdateException, and the finally block still
         // clears the batch.
         handleBatchException( e );
      } finally {
         // The batch is emptied even after a failure, so the next executeBatch does not resend
         // these rows.
         currentBatchSize = 0;
         for ( int i = 0; i < _PIA.length; i++ ) {
            _PIA[i].clearParamSetArray();
         }
      }
      
      if (AbstractLogger.isDebug) {
         LocalizedMessageHandler.logStatisticMessage( 
                     "FSPreparedStatement.apiExecuteBatch.txt", 
                     System.nanoTime() - entryTime, logger );
      }

      // Dump out the Results
      return UtilityFunctions
            .extractIntArrayFromIntegerVector( globalRowCount );
   }


   /**
    * Clears the globalRowCount vector.
    */
   private void clearVectorElements() {
      globalRowCount.clear();
   }

   /**
    * Sets whether the statement is used by a TKTSRowSet; if so, execute
    * does not create the result set.
    * 
    * @param booleanValue
    *           true if used by a row set
    */
   public void setRowSetUsage( boolean booleanValue ) {
      isUsedByRowSet = booleanValue;
   }

   /**
    * Binds the parameters that require a bind on the server and resets
    * their bindRequired flag.
    * 
    * @exception <code>SQLException</code>
    *               when a database error occurs.
    */
   protected void bindParameters() throws SQLException {
      String method = "bindParameters";
      int needBindCounter = 0;
      int bindx = 0;

      for ( int x = 0; x < _PIA.length; x++ ) {
         if ( _PIA[x].isBindRequired() ) {
            needBindCounter++;
         }
      }
      if ( needBindCounter > 0 ) {
         long entryTime = System.nanoTime();
         int[]   parameterNumbers  = new int[needBindCounter];
         int[]   paramCDataTypes   = new int[needBindCounter];
         int[]   paramSQLDataTypes = new int[needBindCounter];
         int[]   parameterSizes    = new int[needBindCounter];
         int[]   decimalDigits     = new int[needBindCounter];
         int[]   bindDirections    = new int[needBindCounter];
         int[]   encodings         = new int[needBindCounter];
         int[]   buffersLength     = new int[needBindCounter];
         IntHolder bindMgrStatus       = new IntHolder();

         for (  int pindx = 0; pindx < _PIA.length; pindx++ ) {
            ParameterInfo pi = _PIA[pindx];
            if ( pi.isBindRequired() ) {
               // The server numbers parameters from 1, while the array positions start at 0.
               parameterNumbers[bindx] = pindx + 1;
               paramSQLDataTypes[bindx] = pi.getSQLType();
               
               int displaySize = (int)pi.getDisplaySize();
               // Special case unknown display size.
               if( displaySize == -2 &&
                          paramSQLDataTypes[bindx] != Types.LONGVARBINARY && 
                          paramSQLDataTypes[bindx] != Types.LONGVARCHAR ) { 
                   parameterSizes[bindx] = (int)pi.getBufferLength(); 
               } else {
                  parameterSizes[bindx] = displaySize < 0 ? 0 : displaySize;
               }

               paramCDataTypes[bindx] = pi.getCType();
               decimalDigits[bindx] = pi.getDecimalDigits();
               bindDirections[bindx] = pi.getBindDirection();
               buffersLength[bindx] = 0;
               encodings[bindx] = CharSetUtil.getToServerEncoding();
               // The flag is cleared before the server bind, so a failed bind is not retried on
               // the next execution unless a setter marks the parameter again.
               pi.setBindRequired(false); // this needs to be
               // done here before
               // the server bind
               if ( AbstractLogger.isTrace ) {
                  int t_sqlType = paramSQLDataTypes[bindx];
                  int t_cType = paramCDataTypes[bindx];
                  int t_bd = bindDirections[bindx];             
                      logger.trace("BindingParameters[" + bindx + "]" 
                    + " Number=" + parameterNumbers[bindx]
                    + " SQLType=" + CommonLogger.getSQLTypeString(t_sqlType) 
                                           + ":" +  t_sqlType
                    + " CType=" + CommonLogger.getCTypeString(t_cType) 
                                           + ":" +  t_cType                    
                    + " Size=" + parameterSizes[bindx]
                    + " decimalDigits=" + decimalDigits[bindx]
                    + " bindDirections=" + CommonLogger.bindDirection(t_bd) 
                                           + ":" + t_bd
                                    );
               }
               bindx++;
            }
         }

         try {
            statementWrapper.BindParameters2( parameterNumbers, paramCDataTypes, paramSQLDataTypes, parameterSizes, decimalDigits,
                    bindDirections, encodings, buffersLength, bindMgrStatus );

            // This status code from the bind is turned into a SQLWarning. The same code is checked
            // after Prepare, Execute2 and PutQuery.
            if (bindMgrStatus.value == -2130708479) {
               createWarnings();
            }
         } catch (Exception exception) {
            LocalizedErrorHandler.handleExceptionsInFunction(method, exception, 
                    statementWrapper, logger );
         } finally {
           if (AbstractLogger.isDebug) {
               LocalizedMessageHandler.logStatisticMessage(
                        "FSPreparedStatement.apiBindParameters.txt",
                        System.nanoTime() - entryTime, logger);
            }
         }
      } else {
         if ( AbstractLogger.isTrace ) {
            logger.trace( "No Parameters to bind!!!" );
         }
      }
   }

   /**
    * Runs version 2 of the Execute and subsequent data movement routines.  
    * This is used for Prepared Statements for all cases, inputs and outputs.
    * @param isRealBatchOperation true if using batch
    * @param inRowCount number of rows currently set
    * @return the output parameters returned by the server
    * @throws SQLException
    */
   protected OctetSeqHolder invokeExecute2( boolean isRealBatchOperation, 
        int inRowCount ) throws SQLException {
      String method = "invokeExecute2";
      if ( AbstractLogger.isTrace ) {
         logger.entry( "invokeExecute2" );
      }
      int     updateCount = 0;
      byte[]  packedBuffer = null;
      byte[]  paramOperations = null;
      
      IntHolder paramsProcessed = new IntHolder();
      IntHolder status = new IntHolder();
      OctetSeqHolder paramStatus = new OctetSeqHolder();
      OctetSeqHolder outParams = new OctetSeqHolder();
      LongHolder rowCountHolder = new LongHolder();
      long startTime = System.nanoTime();
      
      // A real batch gets one operation byte per row, and the buffer may be compressed when the
      // connection asks for it. A single execution reuses the shared one-entry operation array and
      // packs the buffer without a row count.
      if( isRealBatchOperation ) {
         paramOperations = new byte[inRowCount];
         if( fsConnection.getCompression() ) {
            packedBuffer = ByteArrayConverter
                  .buildPackedBuffer(packedData, inRowCount, 
                                           fsConnection.getCompressionSpeed());
         } else {
            packedBuffer = ByteArrayConverter
                  .buildPackedBuffer(packedData, inRowCount );         
         } 
      } else {
         paramOperations = paramOperationSingle;
         packedBuffer = ByteArrayConverter
                  .buildPackedBuffer(packedData, 0 ); 
      }                 
      long delta = System.nanoTime() - startTime;
      StatementWrapper.apiPackData( delta, inRowCount, packedBuffer.length );

      try {
         statementWrapper.Execute2( packedBuffer, paramOperations, paramsProcessed, 
                 outParams, paramStatus, rowCountHolder, status );
      } catch( Exception exception ) {
         LocalizedErrorHandler.handleExceptionsInFunction( method, exception, 
                 statementWrapper, logger );
      }

      if( status.value == -2130708479 ) {
         createWarnings();
      } else if( status.value == -2130708475 ) {
         // This status means at least one parameter is sent as data at execution, so the values
         // are streamed before the row count is read.
         executePutDataWithPutQuery( isRealBatchOperation );
      }

      // A negative row count from Execute2 means the server gave no count, so the count is asked
      // for separately.
      if( rowCountHolder.value >= 0 ) {
         updateCount = (int) rowCountHolder.value;
      } else {
         updateCount = getUpdateCount();
      }
      
      if( isRealBatchOperation ) {
         updateGlobalRowCount( updateCount, inRowCount, paramStatus );
      } else {
         globalRowCount.add( new Integer( updateCount ) );
      }
      paramStatus = null;
      
      if( AbstractLogger.isTrace ) {
         logger.trace( "Number of rows updated=[" + updateCount + "] Packed Buffer size=["
                 + packedBuffer.length + "]" );
      }

      return outParams;
   }

   /**
    * Populates the IOM any array with the data from the parameter
    * array headers and the length or indicator values.
    * @param  lenOrInd - int[rows][colums] containing the length or
    *  indicators of the paramers
    * @param numberOfInputParameters the number of input parameters 
    * @return the any array of populate with parameter header data
    * @throws SQLException Standard SQLException 
    */
   protected Any[] populateIOMInputParameterArray(int[][] lenOrInd, 
         int numberOfInputParameters) throws SQLException {
      String method = "populateIOMInputParameterArray";
      if (AbstractLogger.isTrace) {
         logger.entry("populateIOMInputParameterArray");
      }
      
      isDataAtExecution = false;

      Any[] executionParameterArray = new Any[numberOfInputParameters];

      for (int pindx = 0; pindx < numberOfInputParameters; pindx++) {

         executionParameterArray[pindx] = orbHandle.create_any();
         boolean result = ParameterInfoHelper
               .populateIOMParameterArrayBasedOnDataType(
                     executionParameterArray[pindx], _PIA[pindx], pindx,
                     lenOrInd, orbHandle, false);
         isDataAtExecution = isDataAtExecution || result;
      }
      return executionParameterArray;
   }

   /**
    * Handles any PutData requests for a PreparedStatement.
    * @param isBatchOperation true if the values come from the batch
    * @throws SQLException Standard SQLException
    */
   protected void executePutDataWithPutQuery( boolean isBatchOperation ) 
         throws SQLException {
      String method = "executePutDataWithPutQuery";
      Object currentParameterData = null;
      boolean isPutData = true;
      IntHolder rowNumber = new IntHolder();
      IntHolder ordinal = new IntHolder();
      IntHolder bindType = new IntHolder();
      IntHolder status = new IntHolder();
      int rowIndex = 0;
      int colIndex = -1;
      
      while ( isPutData ) {
         try {
            statementWrapper.PutQuery( rowNumber, 
                    ordinal, bindType, status );
            if( AbstractLogger.isTrace ) {                
               logger.trace("RowNumber=[" + rowNumber.value + "] Ordinal=["
                       + ordinal.value + "] " + "Status=[" + status.value
                       + "]");
            }
            if ( status.value == -2130708479) {
               createWarnings();
            }                
         } catch (Exception exception) {
            LocalizedErrorHandler.handleExceptionsInFunction(
                    method, exception, statementWrapper, logger);
         }
         // A repeated or lower ordinal starts the next row
         if( ordinal.value <= colIndex ) {
            rowIndex++;
         }
         colIndex = ordinal.value;
         
         // Data is sent only while the server keeps reporting this status with a positive ordinal.
         // Any other answer ends the PutQuery loop.
         if ( status.value == -2130708475 
               && ordinal.value > 0 ) {
            // The ordinal is 1-based, so ordinal 1 maps to the first entry of the parameter array.
            ParameterInfo pi = _PIA[ordinal.value - 1];
            if (isBatchOperation) {
              currentParameterData = pi.getValue(rowIndex);
            } else {
              currentParameterData = pi.getValue();
            }
            invokePutData(currentParameterData);
         } else {
           isPutData = false;
         }
      }
   }

   /**
    * Validates the parameter index provided. Returns ParameterInfo if index
    * legal Throws SQLException with localized error if exception
    * 
    * @param index
    *           the index.
    * @return the ParameterInfo object associated with the parameter indexed.
    * @throws SQLException
    *            a standard sqlexception
    */
   protected ParameterInfo validateParameterIndex( int index ) throws SQLException {
      ParameterInfo pi = null;
      // Parameter indexes start at 1. Example: with 3 parameters, indexes 1 to 3 are valid and 0
      // or 4 throw.
      if ( index >= 1 && index <= _PIA.length ) {
         pi = _PIA[index - 1];
      } else {
         String ei = "Generic.InvalidIndex.fmt";
         String intStr = Integer.toString( index );
         throwException( ei, logger, intStr );
      }
      return pi;
   }
   
   /**
    * Gets the index of the parameter associated with the parameterName 
    * specified.  If more than one parameter has the same name,  the
    * first is returned.  If it is determined that <code>parameterName</code>
    * does not match a parameter, the exception 
    * "parameter names not supported" is thrown
    * @param parameterName The name of the parameter to be found
    * @return 1 based index of parameter
    * @throws SQLException a standard sqlexception
    */
   protected int validateParameterName( String parameterName ) throws SQLException {
      if( parameterName == null ) {
         String ei = "TKTSPreparedStatement.parameterNameNull.txt";
         throwException( ei, logger );
      }

      int maxParameters = _PIA.length;
      boolean supportsNamedParameters = false;

      for( int i = 0; i < maxParameters; i++ ) {
         ParameterInfo pi = _PIA[i];
         String piName = pi.getName();
         if (piName != null && piName.length() > 0) {
             supportsNamedParameters = true;
             // Names are matched without regard to case, and the first match wins.
             if ( piName.equalsIgnoreCase(parameterName) ) {
               return i + 1;
            }
         }
      }
      // The message includes the name only when at least one parameter has a name.
      if (supportsNamedParameters) {
         String ei = "TKTSResultSet.parameterNameUnsupported.txt";
         throwException(ei, logger, parameterName);
      } else {
         String ei = "TKTSResultSet.parameterNameUnsupported.txt";
         throwException(ei, logger);
      }
      return -1;
   }
   
   /**
    * Describes the result set columns.
    * 
    * @return the column information, or null if there are no columns
    * @throws SQLException
    *            (Memory issues or processing erro)
    */
   protected ParameterInfo[] describeOutputParameters() throws SQLException {
      // Describe parameters if at least one column exists
      // else return null;
      if( numberOfColumnsInResultSet > 0 ) {
         return describeColumns();
      }
      return null;
   }
   
  /**
   * Create the ParameterInformation based on the server side parameter 
   * description.
   * 
   * @param bindDirection the custom defined bind direction.
   * @return an array of parameter information describing the parameters.
   * @throws SQLException standard SQLException
   */
   private ParameterInfo[] describeParameters(  int bindDirection )
                     throws SQLException{
         String method = "describeParameters(" + bindDirection + ")";
        
         StringSeqHolder columnNames = new StringSeqHolder();
         LongSeqHolder sqlDataTypes = new LongSeqHolder();
         LongLongSeqHolder paramSizes = new LongLongSeqHolder();
         LongSeqHolder decimalDigits = new LongSeqHolder();
         LongSeqHolder nullableIndicators = new LongSeqHolder();
         LongSeqHolder status = new LongSeqHolder();
                  
         try {
            statementWrapper.DescribeParams( new int[0], sqlDataTypes, 
                                 paramSizes, decimalDigits, 
                                 nullableIndicators, status );
         } catch (Exception exception) {
            LocalizedErrorHandler.handleExceptionsInFunction(
                    method, exception, statementWrapper, logger);
         }         

         return createParameterInfoBasedOnDescribedData( bindDirection, columnNames, sqlDataTypes,
                 paramSizes, decimalDigits, nullableIndicators);
      }
   
   
   /**
    * Create the ParameterInformation based on the server side column type.
    * The column name, sqlType, parameter size, decimal digits etc. are set
    * from the server's column description.
    * 
    * @return an array of parameter information describing the columns.
    * @throws SQLException
    *            (Memory issues or processing error)
    */
   private ParameterInfo[] describeColumns() throws SQLException{
      String method = "describeColumns";
     
      StringSeqHolder columnNames = new StringSeqHolder();
      LongSeqHolder sqlDataTypes = new LongSeqHolder();
      LongLongSeqHolder paramSizes = new LongLongSeqHolder();
      LongSeqHolder decimalDigits = new LongSeqHolder();
      LongSeqHolder nullableIndicators = new LongSeqHolder();
      LongSeqHolder status = new LongSeqHolder();
               
      try {
         // Request all of the columns
         int[] columnNumbers = new int[numberOfColumnsInResultSet];
         for (int i = 0; i < numberOfColumnsInResultSet; i++) {
            columnNumbers[i] = i + 1;
         }
         statementWrapper.DescribeCols( columnNumbers, columnNames,
        		 sqlDataTypes, paramSizes, decimalDigits, 
                            nullableIndicators, status );
      } catch (Exception exception) {
         LocalizedErrorHandler.handleExceptionsInFunction(
                 method, exception, statementWrapper, logger);
      }         
      
      return createParameterInfoBasedOnDescribedData( SQL_PARAM_OUTPUT, 
              columnNames, sqlDataTypes,
              paramSizes, decimalDigits, 
              nullableIndicators );

   }
   
   /** 
    * Creates the parameterInfo class for a given bindDirectionType.
    * @param bindDirection the binding direction type.  Currently
    * defined internally.
    * @param columnNames the parameter name
    * @param sqlDataTypes the parameter sql data types
    * @param paramSizes the out parameter sizes
    * @param decimalDigits the decimal digits
    * @param nullableIndicators the nullable indicators 
    * @return the created ParameterInfo array
    * @throws SQLException standard SQLException
    */
   private ParameterInfo[] createParameterInfoBasedOnDescribedData( 
           int bindDirection, 
           StringSeqHolder columnNames,
           LongSeqHolder sqlDataTypes, 
           LongLongSeqHolder paramSizes,
           LongSeqHolder decimalDigits, 
           LongSeqHolder nullableIndicators ) throws SQLException {
      
      // The parameter count comes only from the length of the described sql types. Names, sizes,
      // decimal digits and nullability are indexed by the same position, so the server must return
      // sequences that are at least this long.
      int parameterCount = sqlDataTypes.value.length;
      ParameterInfo[] parameterInfoArray = new ParameterInfo[parameterCount];

      // server version 420 or later
      boolean isV4R2orBetter = false;
      try {
         // If the server version cannot be read, the parameters are treated as coming from an
         // older server and the prepare is not failed.
         if( fsConnection != null && fsConnection.getServerVersion() >= Constants.FDSRV_VERSION420 ) {
            isV4R2orBetter = true;
         }
      } catch (SQLException se ) {
         isV4R2orBetter = false;
      } 

      int encoding = CharSetUtil.getToServerEncoding();
      
      for ( int i = 0; i < parameterCount; i++ ) {
         ParameterInfo pi = new ParameterInfo();
         pi.setIsV4R2orBetter( isV4R2orBetter );
         parameterInfoArray[i] = pi;
         pi.setNativeEncoding( encoding );
         pi.setOrdinal( i + 1 );
         pi.setBindDirection( bindDirection );                
         pi.setDecimalDigits( decimalDigits.value[i]  );  
         // Without a real describe every parameter gets a fixed display size of 64. That value
         // feeds the approximate buffer size worked out in the constructor.
         if( fsConnection.getRealDescribeParameter() ) {
            pi.setIsRealDescribeParm( true );
            pi.setDisplaySize( paramSizes.value[i] );
            pi.setPrecision( (int) paramSizes.value[i] );
         } else {
            pi.setDisplaySize( Constants.TKTS_DEFAULT_DESCRIBE_LENGTH );
         }
         pi.setDataStreamLength( 0 );
         pi.setNullableIndicator( nullableIndicators.value[i] );  
         // Bind direction 0 never needs a server bind. Every other direction starts out needing
         // one, which bindParameters then performs once.
         if( bindDirection == 0 ) {
            pi.setBindRequired( false );                        
         } else {
            pi.setBindRequired( true );
         } 
         
         // Parameter descriptions come back with an empty name sequence, so every parameter gets
         // an empty name. Name-based lookup then reports that parameter names are not supported.
         if( columnNames.value != null && columnNames.value.length > 0 ) {
            pi.setName( columnNames.value[i] );
         } else {
            pi.setName( "" );
         }

         int tSqlType = sqlDataTypes.value[i];
         UtilityFunctions.mapSQLType2CType( pi, tSqlType ); 
         pi.defaultNativeCType();
      } 
      return parameterInfoArray;
   }
      
   /**
    * Call the prepare against the server and complete any future reporting on 
    * valid sql syntax.
    * @param sqlStmt The complete sql statement to be prepared
    * @return the number of columns in the result set. 
    * @throws SQLException standard SQLException class
    */
   private int prepareWithNumberOfResultColumns( String sqlStmt ) 
         throws SQLException {
      String method = "prepareWithNumberOfResultColumns";
      
      int numberOfColumns = 0;
      IntHolder status = new IntHolder();
      try {
         statementWrapper.Prepare( sqlStmt, status );
         if (status.value == -2130708479 ) {
            createWarnings();
         }
         numberOfColumns = statementWrapper.NumResultCols( status );
         if ( numberOfColumns > 0 ) {
            isQueryStatement = true;
         }
      } catch ( Exception exception ) {
         // After a failed prepare the statement is torn down and removed from the connection
         // before the error is thrown, so the caller never gets a half-built statement.
         SQLException outSE =  createFunctionException(
                 method, exception, statementWrapper, 
                 logger );
         tearDownStatement();
         fsConnection.deleteStatement( this );
         throw outSE;
             
      } 
      if ( AbstractLogger.isInfo ) {
         String ei = "FSPreparedStatement.prepareStmt.fmt";
         logInfoMessage( method, ei, logger, sqlStmt );
      }
      
      return numberOfColumns;
   }

   /**
    * Executes the current batch, using parameter arrays in trips of the
    * current parameter set size when they are supported, otherwise
    * emulating the batch one row at a time.
    * 
    * @param rowCount the number of rows in the batch
    * @throws SQLException if a database error occurs
    */
   private void processBatchExecution( int rowCount ) 
       throws SQLException {
      String method = "processBatchExecution";
      if (AbstractLogger.isTrace) {
         logger.entry("processBatchExecution");
      }      
      // The set size is first requested for the whole batch. On failure the statement is
      // re-prepared without parameter arrays.
      boolean successPSS = setParameterSetSize(rowCount);
      if ( !successPSS ) {
         recoverParameterSetFailure();
      }
      // Parameter arrays are used only when the server supports them and no parameter is a long
      // type. Otherwise every row is executed on its own.
      if( isParameterArraySupported && noLongParameters ) {
         int batchSize = previousBatchSize;
         // The number of trips rounds up. Example: 250 rows with a set size of 100 give 2 full
         // trips plus 1 trip of 50, so 3 trips.
         int trips = rowCount / batchSize;
         if ( rowCount % batchSize > 0 ) {
            trips++;
         }
         int rowsLeft = rowCount;
         int rowsToDelete;
         
         for ( int si = 1; si <= trips; si++ ) {
            // Only the last trip resizes the parameter set to the rows that remain. If that resize
            // fails, those rows fall back to row-at-a-time execution.
            if ( si == trips ) {
               successPSS = setParameterSetSize(rowsLeft);
               if ( successPSS ) {
                  processStatementExecution( rowsLeft, true );
               } else {
                  recoverParameterSetFailure();
                  executeFakeBatch();
               }
               rowsToDelete = rowsLeft;
            } else {
               processStatementExecution( batchSize, true );
               rowsToDelete = batchSize;
               rowsLeft -= batchSize;            
               // Rows already sent are removed, so the next trip starts with the unsent rows at
               // the front of each parameter's arrays.
               for ( int i = 0; i < _PIA.length; i++ ) {
                  _PIA[i].removeRows( rowsToDelete );
               }
            }
         }        
      } else {
         executeFakeBatch();
      }
   }

   /**
    * Invokes bindParameters and the execution for the parameter arrays that are
    * defined.
    * 
    * @param rowCount the number of rows to send.
    * @param isRealBatchOperation true if using setBatch methods else parameters must
    * be set before each call.
    * @exception SQLException if a database error occurs.
    */
   protected void processStatementExecution( int rowCount, 
            boolean isRealBatchOperation ) throws SQLException { 
         String method = "processStatementExecution";
         if (AbstractLogger.isTrace) {
            logger.entry("processStatementExecution");
         }         
         bindParameters();
         invokeExecute2( isRealBatchOperation, rowCount );
   }

   /**
    * Executes the current batch in no-parameter array mode, one row at a
    * time, emulating the batch update behavior.
    */
   private void executeFakeBatch() throws SQLException {
      String method = "executeFakeBatch";
      if (AbstractLogger.isTrace) {
         logger.entry("executeFakeBatch");
      }
      bindParameters();
      setParameterSetSize(1);
      int maxParms = _PIA.length;
      int rowCount = 1;
      // Each batched row is copied into the packed data and executed on its own, so the row counts
      // gather one entry per row in order.
      for ( int bi = 0; bi < currentBatchSize; bi++ ) {   
         for ( int i = 0; i < maxParms; i++ ) {
            ParameterInfo pi = _PIA[i];
            boolean isSuccess = pi.addValueToPackedData( bi );
            if ( !isSuccess ) {
               String ei = "TKTSPreparedStatement.unsetBatchParmError.txt";
               throwException( ei, logger );           
            }
         }
         invokeExecute2( false, rowCount );
      }
   }
   
   /**
    * Sends one parameter value to the server in a PutData/PutQuery scenario.
    * @param currentParameterData the parameter value (String, BlobFedSrv or byte[])
    * @throws SQLException standard SQLException
    */
   private void invokePutData( Object currentParameterData ) 
        throws SQLException {
      String method = "invokePutData";
      if (AbstractLogger.isTrace) {
         logger.entry("invokePutData");
      }
      
      IntHolder status = new IntHolder();
      Any parameterData = orbHandle.create_any();
      int lenOrInd = -1;
      if ( currentParameterData != null ) {
         byte[] sequence = null;
         // Strings are sent as bytes in the server charset. Byte arrays are sent as they are,
         // and null is sent with indicator -1.
         if (currentParameterData instanceof String) {
            sequence = ((String) currentParameterData).getBytes(CharSetUtil.getToServerCharset());
            OctetSeqHelper.insert( parameterData, sequence );
            lenOrInd = sequence.length;
         } else if (currentParameterData instanceof BlobFedSrv) {
            BlobFedSrv tBlob = (BlobFedSrv) currentParameterData;         
            // Blob lengths are cast to int, so they are assumed to fit in 2147483647 bytes.
            int blobBytes = (int) tBlob.length();                                         
            sequence = tBlob.getBytes(1, blobBytes);
            OctetSeqHelper.insert( parameterData, sequence );
            lenOrInd = sequence.length;
         } else {          
            sequence = 
                       (byte[]) currentParameterData;
            OctetSeqHelper.insert( parameterData, sequence );
            lenOrInd = sequence.length;
         }
      }
      try {
          statementWrapper.PutData( parameterData, lenOrInd, status );
      } catch (Exception exception) {
         LocalizedErrorHandler.handleExceptionsInFunction(
                 method, exception, statementWrapper, logger);
      }
   }

   // Ensures that non-nullable parameters have a value and throws an
   // exception otherwise.
   private void checkParametersNullity() throws SQLException {
      for ( int x = 0; x < _PIA.length; x++ ) {
         // A parameter with no value whose nullable indicator is 0, meaning not nullable, stops
         // the execution before anything is sent.
         if ( _PIA[x].getValue() == null &&  
                 _PIA[x].getNullableIndicator() == SQL_NO_NULLS ) {
            String ei = "TKTSPreparedStatement.unsetParmError.txt";
            throwException( ei, logger );
         }
      }
   }
   
    /**
     * @param parameterIndex The index of the parameter 
     * @param value reader
     * @throws SQLException throws standard SQLexception
     */
   public void setNCharacterStream( int parameterIndex, Reader value ) 
           throws SQLException {
      String method = "setNCharacterStream(parameterIndex, reader)";
      genFeatureNotSupportedException(method);
      throw nsEx;
   } 
   /**
    * @param parameterIndex The index of the parameter 
    * @param value reader
    * @param  length length
    * @throws SQLException throws standard SQLexception
    */  
   public void setNCharacterStream( int parameterIndex, 
                 Reader value, long length ) throws SQLException{ 
      String method = "setNCharacterStream(parameterIndex, reader, length)";
      genFeatureNotSupportedException(method);
      throw nsEx;
   }
   
   
   /**
    * @param parameterIndex The index of the parameter 
    * @param value nclob
    * @throws SQLException throws standard SQLexception
    * @throws SQLFeatureNotSupportedException  
    */
   public void setNClob( int parameterIndex, NClob value ) throws SQLException, SQLFeatureNotSupportedException {   
      String method = "setNClob(parameterIndex, nclob)";
      genFeatureNotSupportedException(method);
      throw nsEx;
    } 
   /**
    * @param parameterIndex The index of the parameter 
    * @param reader reader
    * @throws SQLException throws standard SQLexception
    */
   public void setNClob( int parameterIndex, Reader reader ) throws SQLException {
      String method = "setNClob(parameterIndex, reader)";
      genFeatureNotSupportedException(method);
      throw nsEx;
   } 
   /**
    * @param parameterIndex The index of the parameter 
    * @param reader reader
    * @param  length length
    * @throws SQLException throws standard SQLexception
    */  
   public void setNClob( int parameterIndex, Reader reader, long length )
              throws SQLException {
      String method = "setNClob(parameterIndex, reader, length)";
      genFeatureNotSupportedException(method);
      throw nsEx;
   } 
   /**
    * @param parameterIndex The index of the parameter 
    * @param value value
    * @throws SQLException throws standard SQLexception
    */
   public void setNString( int parameterIndex, String value ) throws SQLException {
      String method = " setNString(parameterIndex, value)";
      genFeatureNotSupportedException(method);
      throw nsEx;
   } 
    
   /**
    * @param parameterIndex The index of the parameter 
    * @param xmlObject xmlObject
    * @throws SQLException throws standard SQLexception
    */
   public void setSQLXML( int parameterIndex, SQLXML xmlObject ) throws SQLException {
      String method = "setSQLXML(parameterIndex, value)";
      genFeatureNotSupportedException(method);
      throw nsEx;
   } 
   /**
    * @param parameterIndex The index of the parameter 
    * @param rowid rowid
    * @throws SQLException throws standard SQLexception
    * @throws SQLFeatureNotSupportedException if the JDBC driver does not support this method
    */
   public void setRowId( int parameterIndex, RowId rowid  )
                 throws SQLException, SQLFeatureNotSupportedException {
      String method = "setRowId(parameterIndex, rowid)";
      genFeatureNotSupportedException(method);
      throw nsEx;
   } 
   
   
   /**
    * Returns the number of parameters that were present during the prepare 
    * of the statement.
    */
   public synchronized int getParams() {
      int outParams = 0;
      if ( _PIA != null ) {         
        return _PIA.length;  
      }
      return outParams;   
   }
      
   /**
    * Returns the number of output parameters (bind direction 2 or 4) that
    * were present during the prepare of the statement.
    */
    public synchronized int getOutParams() {
       int outParams = 0;
       if ( _PIA != null ) {         
         for( int x= 0; x < _PIA.length; x++ ) {
            int bindDirection = _PIA[x].getBindDirection();
            // Bind directions 2 and 4 count as output. Result columns are described with direction
            // 4.
            if( bindDirection == SQL_PARAM_INPUT_OUTPUT ||
                     bindDirection == SQL_PARAM_OUTPUT ) {
               outParams++;
            }            
         }
      }
       
       return outParams;   
    }
    
    /**
     * This frees the statement, sets a statement attribute and prepares the sql again. It then
     * turns off parameter-set support for the whole connection, so later statements also skip
     * arrays. Any failure is reported as a parameter-array-size error.
     */
    protected void recoverParameterSetFailure() throws SQLException { 
       try {
          statementWrapper.FreeStmt( 
              101, statusIntHolder );
  
          AbstractIOMWrapper.setIntegerAttribute( statementWrapper, Constants.TKTS_ATTR_PARAMSET_SIZE,
                  1, false );
          prepareWithNumberOfResultColumns( lastSqlStatement );
          fsConnection.setParameterSetBehavior( false );
          fsConnection.setParameterSetSizeSupported( false );
          isParameterArraySupported = false;

       } catch ( Exception e ) {
          String ei = "TKTSPreparedStatement.paramArraySizeError.txt";
          throwException( ei, logger );
       }
    }

    /**
     * Updates the globalRowCount Vector from the parameter status array
     * returned by the server, one entry per parameter set.
     * 
     * @param updateCount
     *            number of rows updated
     * @param rowCount
     *            the number of rows being processed.
     * @param paramStatus
     *            the parameter status array returned by the server
     * @throws SQLException
     *            if a parameter set returned an error
     */
    protected void updateGlobalRowCount(int updateCount, int rowCount,
    		OctetSeqHolder paramStatus) throws SQLException {

       ByteExtractor byteExtractor = null;

       int errorIndex = -1;

       // An INSERT INTO reports one row per successful parameter set
       boolean hasInsertInto = UtilityFunctions.hasInsertInto( lastSqlStatement );
       int newValue;
       // An INSERT INTO counts 1 per successful row. Any other statement reports SUCCESS_NO_INFO,
       // because the server gives no count for each row.
       if( hasInsertInto ) {
          newValue = 1; 
       } else {
          newValue = java.sql.Statement.SUCCESS_NO_INFO;
       }
       if (paramStatus != null) {
          int pm = paramStatus.value.length;
          if (pm > 0) {
             byteExtractor = new ByteExtractor(paramStatus.value);
             for (  int pi = 0; pi < pm; pi++ ) {
                int outStatus = byteExtractor.getByte();
                // Status 5 marks a failed parameter set. Counting stops at the first one, and an
                // exception follows after the counts gathered so far, which handleBatchException
                // can report.
                if( outStatus == Constants.TKTS_PARAM_ERROR && errorIndex == -1 ) {
                   errorIndex = pi; 
                   break;
                } else {
                   if (validParameterStatusInformation( outStatus ) ) {
                      globalRowCount.add( new Integer( newValue));
                   } else {
                      globalRowCount.add( new Integer( java.sql.Statement.SUCCESS_NO_INFO ));                      
                   }
                }
             }
          }
       }
       if ( errorIndex >= 0 ) {
          SQLException se = new SQLException();
          throw se;
       }
    }

	/**
	 * Checks if the status information returned after execution of the batch for
	 * the individual rows is one of the known values.
	 *
	 * @param inValue the status information returned by the statement.
	 * @return true if a valid value is specified, else false
	 */
	protected boolean validParameterStatusInformation(final int inValue) {
		boolean out = false;
		// 0, 5, 6 and 7 are the known status codes. Any other value is counted as SUCCESS_NO_INFO.
		if (inValue == Constants.TKTS_PARAM_SUCCESS
				|| inValue == Constants.TKTS_PARAM_SUCCESS_WITH_INFO
				|| inValue == Constants.TKTS_PARAM_ERROR
				|| inValue == Constants.TKTS_PARAM_UNUSED) {
			out = true;
		}
		return out;
	}
}
