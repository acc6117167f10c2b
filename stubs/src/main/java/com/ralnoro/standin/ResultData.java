/*
 * Stand-in for the table server (not the real server): a result held in memory, with the
 * description of its columns and its rows, as the stand-in serves it to the driver.
 */
package com.ralnoro.standin;

import java.util.ArrayList;
import java.util.List;

public final class ResultData {

    /** One result column, described with the SQL type codes of the driver (protocol 4.1). */
    public static final class Column {
        public String name;
        public String label;
        /** concise SQL type code as the driver reads it (ColAttributes 1002) */
        public int sqlType;
        public String typeName = "";
        public int precision;
        public int scale;
        public int displaySize;
        /** 0 no nulls, 1 nullable, 2 unknown */
        public int nullable = 1;
        public String catalog = "";
        public String schema = "";
        public String table = "";
        public boolean autoIncrement;
        public boolean caseSensitive;
        public boolean currency;
        public boolean signed = true;
        public boolean writable;

        public Column(String name, int sqlType) {
            this.name = name;
            this.label = name;
            this.sqlType = sqlType;
        }
    }

    public final List<Column> columns = new ArrayList<>();
    /** rows of Java values (String, Number, Boolean, byte[], java.time LocalDate/LocalTime/LocalDateTime) or null */
    public final List<Object[]> rows = new ArrayList<>();

    public Column add(String name, int sqlType) {
        Column c = new Column(name, sqlType);
        columns.add(c);
        return c;
    }
}
