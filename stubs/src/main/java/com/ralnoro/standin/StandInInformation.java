/*
 * Stand-in for the table server (not the real server): the "Information" category of the server
 * object, the attributes the driver reads before it opens a session (protocol 1.1 step 2).
 */
package com.ralnoro.standin;

import org.omg.CORBA.Any;

import com.ralnoro.iom.SASIOMCommon.IFilteredList;
import com.ralnoro.iom.SASIOMDefs.AnySeqHolder;
import com.ralnoro.iom.SASIOMDefs.GenericError;

public class StandInInformation extends StandInObject implements IFilteredList {

    @Override
    public void GetAttribute(String name, String property, AnySeqHolder values) throws GenericError {
        if (!"value".equals(property)) {
            throw new GenericError("Unknown property: " + property);
        }
        String value;
        switch (name) {
        case "IOM.ServerState":
            value = "Running";
            break;
        case "App.Server.ASURI":
            // no authentication server: the driver skips an empty URI
            value = "";
            break;
        case "App.Server.Version":
            value = StandInServer.VERSION;
            break;
        case "App.Server.ProductName":
            value = StandInServer.PRODUCT_NAME;
            break;
        default:
            throw new GenericError("Unknown attribute: " + name);
        }
        Any any = orb().create_any();
        any.insert_string(value);
        values.value = new Any[] { any };
    }
}
