/*
 * Stand-in for the table server's interface definitions (not the real API): the attributes of one
 * information category of a server object.
 */
package com.ralnoro.iom.SASIOMCommon;

import com.ralnoro.iom.SASIOMDefs.AnySeqHolder;
import com.ralnoro.iom.SASIOMDefs.GenericError;

public interface IFilteredList extends org.omg.CORBA.Object {

    void GetAttribute(String name, String property, AnySeqHolder values) throws GenericError;
}
