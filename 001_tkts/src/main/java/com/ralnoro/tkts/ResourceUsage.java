/*
 * Plain holder of public int counts for connections and statements: totals, open ones, warnings
 * and result sets.
 */
package com.ralnoro.tkts;

public class ResourceUsage {
   public int connTotal;
   public int connOpen;
   public int connWarnings;
   public int connResultSet;
   public int stmtTotal;
   public int stmtOpen;
   public int stmtWarnings;
   public int stmtResultSet;
}
