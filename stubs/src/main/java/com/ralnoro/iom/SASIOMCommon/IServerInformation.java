/*
 * Stand-in for the table server's interface definitions (not the real API): the information
 * interface of a server object; attributes are read by category.
 */
package com.ralnoro.iom.SASIOMCommon;

import com.ralnoro.iom.SASIOMDefs.GenericError;

public interface IServerInformation extends org.omg.CORBA.Object {

    IFilteredList UseCategory(String category, String filter) throws GenericError;
}
