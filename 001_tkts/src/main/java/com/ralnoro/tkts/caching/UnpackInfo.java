package com.ralnoro.tkts.caching;

import com.ralnoro.tkts.FSEnums;
import com.ralnoro.tkts.info.ParameterInfo;
import com.ralnoro.tkts.logging.CommonLogger;
import com.ralnoro.tkts.util.CharSetUtil;

import java.nio.charset.Charset;
import java.sql.Types;

public class UnpackInfo {
	public int cSqlType;
	public int nativeCType;
	public int precision;
	public Charset cs;
	
	/**
     * For each column, when doing column unpacking we may choose different
     * target type then caller expected.  In case we have a different type, 
     * cSqlType is the sql type for selected target cType.  Otherwise, cSqlType
     * is the same as for caller expected.
     */
    public UnpackInfo(ParameterInfo pi, boolean needCorrection ) {
        int sqlType = pi.getSQLType();
        cSqlType = sqlType;
        int cType = pi.getCType();
        nativeCType = pi.getNativeCType();
        precision = pi.getPrecision();
        // Every instance starts with the to-server charset; nothing else in this class changes it.
        cs = CharSetUtil.getToServerCharset();//Default charset for unpack.
        // When the caller's C type differs from the column's native C type, the SQL type used for
        // unpacking is taken from the native type; character, binary and date/time types keep the
        // caller's SQL type.
        if(needCorrection) {
            if (cType != nativeCType) {
                switch(sqlType) {
                case Types.CHAR:
                case Types.VARCHAR: 
                case Types.BINARY:
                case Types.VARBINARY: 
                case Types.DATE:
                case Types.TIME:
                case Types.TIMESTAMP:
                    break;
                default:
                    FSEnums.FsSqlTypes lookupSqlType = FSEnums.FsSqlTypes.getByCType(nativeCType);

                    // With no SQL type known for the native C type, cSqlType keeps the caller's
                    // value.
                    if(lookupSqlType != null) {
                        int nSqlType = lookupSqlType.getValue();
                        
                        String name = pi.getName();
                        if (name == null || name.length() == 0)
                            name = Integer.toString(pi.getOrdinal());
                        cSqlType = nSqlType;
                    }
                }
                
            }
        
        }
    }
    
    public String toString() {
        String out = String.format("SQLType=[%s] nativeCType=[%s] Precision=[%d]",
                CommonLogger.getSQLTypeStringAndNumber(cSqlType),
                CommonLogger.getCTypeStringAndNumber(nativeCType),
                precision);
        return out;
                
    }
    
    /**
     * Returns the charset used for unpacking.
     */
    public Charset getCharset() {
    	
    	return cs;
    }
    
    /*
     * Used for unpack to set attribute based on result set info form the column 
     * rather then desired data type.
     */
    public void setNativeCType(int cType) {
        
        nativeCType = cType;
    }
    

}
