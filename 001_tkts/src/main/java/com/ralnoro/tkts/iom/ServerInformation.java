package com.ralnoro.tkts.iom;

import com.ralnoro.iom.SASIOMCommon.IFilteredList;
import com.ralnoro.iom.SASIOMCommon.IServerInformation;
import com.ralnoro.iom.SASIOMCommon.IServerInformationHelper;
import com.ralnoro.iom.SASIOMDefs.AnySeqHolder;
import com.ralnoro.tkts.logging.ExceptionsLogger;

import org.omg.CORBA.Any;

/**
 * Encapsulates Server Information.
 * 
 */
public class ServerInformation {
	private static final String VALUE = "value";
	private transient IServerInformation iServerInformation;
	private transient String authServerURI;
	private transient String authServerHostName;
	private transient String authServerPortNumber;
	private transient String productName;
	private transient String productVersion;
	private transient int productVersionNumber;
	private transient String state;

	public ServerInformation(org.omg.CORBA.Object corbaObject) {
		// If the object does not narrow to IServerInformation, nothing is populated. All string
		// fields stay null and productVersionNumber stays 0.
		iServerInformation = IServerInformationHelper.narrow(corbaObject);
		if (iServerInformation != null)
			populateServerInformation();
	}

	/**
	 * Return Authorization Server URI.
	 * 
	 * @return Authorization Server URI.
	 */
	public String getAuthServerURI() {
		return authServerURI;
	}

	/**
	 * Return Authorization Server HostName.
	 * 
	 * @return Authorization Server HostName.
	 */
	public String getAuthServerHostName() {
		return authServerHostName;
	}

	/**
	 * Return Authorization Server PortNumber.
	 * 
	 * @return Authorization Server PortNumber.
	 */
	public String getAuthServerPortNumber() {
		return authServerPortNumber;
	}

	/**
	 * Return Product Name.
	 * 
	 * @return Product Name.
	 */
	public String getProductName() {
		return productName;
	}

	/**
	 * Return Product Version.
	 * 
	 * @return Product Version.
	 */
	public String getProductVersion() {
		return productVersion;
	}

	/**
	 * Return Server State.
	 * 
	 * @return Server State.
	 */
	public String getState() {
		return state;
	}
	
	/**
	 * Return Product Version Numeric Code.
	 * 
	 * @return Product Version Numeric Code.
	 */
	public int getProductVersionNumber() {
		return productVersionNumber;
	}
	
	/**
	 * Populate the Server Information.
	 */
	private void populateServerInformation() {
		// One holder is reused for every attribute. Each GetAttribute overwrites value before the
		// matching setter reads it, so each call must stay paired with its setter.
		AnySeqHolder anySeq = new AnySeqHolder();
		try {

			// Create a IFilteredList and apply a filtering criterion to this list.
			IFilteredList filteredList = iServerInformation.UseCategory("Information", "");
			filteredList.GetAttribute("IOM.ServerState", VALUE, anySeq);
			// Any exception from a lookup or a setter stops the rest of the sequence. Fields not
			// yet set keep their defaults, and the exception is only logged.
			setState(anySeq);

			filteredList.GetAttribute("App.Server.ASURI", VALUE, anySeq);
			setAuthServerURI(anySeq);

			filteredList.GetAttribute("App.Server.Version", VALUE, anySeq);
			setProductVersion(anySeq);

			filteredList.GetAttribute("App.Server.ProductName", VALUE, anySeq);
			setProductName(anySeq);

			filteredList._release();
			iServerInformation._release();

		} catch (Exception e) {
			ExceptionsLogger.log(e);
		}
	}

	/**
	 * Set the Authorization Server URI.
	 * 
	 * @param anySeq AnySeq for Server URI.
	 */
	private void setAuthServerURI(AnySeqHolder anySeq) {
		Any anyContent = null;
		Any[] anyArray = anySeq.value;
		// An empty or missing sequence leaves the URI, host and port all null.
		if (anyArray != null && anyArray.length > 0) {
			anyContent = anyArray[0];
			authServerURI = anyContent.extract_string();
			if (authServerURI != null && !authServerURI.equals("")) {

				String portNumber = null;
				String hostName = null;
				// host name follows the 6-character scheme prefix and ends at the last ':'
				int pos1 = authServerURI.lastIndexOf(':');
				int pos2 = authServerURI.indexOf(';');
				hostName = authServerURI.substring(6, pos1);
				portNumber = authServerURI.substring(pos1 + 1, pos2);

				setAuthServerHostName(hostName);
				setAuthServerPortNumber(portNumber);
			}
		}

	}

	/**
	 * Set the Authorization Server HostName.
	 * 
	 * @param authServerHostName String for Server HostName.
	 */
	private void setAuthServerHostName(String authServerHostName) {
		this.authServerHostName = authServerHostName;
	}

	/**
	 * Set the Authorization Server PortNumber.
	 * 
	 * @param authServerPortNumber String for Server PortNumber.
	 */
	private void setAuthServerPortNumber(String authServerPortNumber) {
		this.authServerPortNumber = authServerPortNumber;
	}

	/**
	 * Set the Product Name.
	 * 
	 * @param anySeq AnySeq for Product Name.
	 */
	private void setProductName(AnySeqHolder anySeq) {
		Any[] anyArray = anySeq.value;
		// This reads the first element without checking it, so an empty sequence throws here.
		productName = anyArray[0].extract_string();
	}

	/**
	 * Set the Product Version.
	 * 
	 * @param anySeq AnySeq for Product Version.
	 */
	private void setProductVersion(AnySeqHolder anySeq) {
		String temp = "";

		Any[] anyArray = anySeq.value;

		productVersion = anyArray[0].extract_string();

		byte[] myChar = new byte[1];
		// getBytes uses the platform default charset, and each byte is turned back into a String
		// one at a time.
		byte[] bytes = productVersion.getBytes();

		// drop the '.' separators to build the numeric version code
		for (int i = 0; i < bytes.length; i++) {
			if (bytes[i] != 46) {
				myChar[0] = bytes[i];
				temp = temp + new String(myChar);
			}
		}
		try {
			// For "9.4" the digits join to "94", which gives 94. Any non-digit other than the dot
			// causes NumberFormatException and falls back to 0.
			productVersionNumber = Integer.parseInt(temp);
		} catch (NumberFormatException nfe) {
			ExceptionsLogger.log(nfe);
			productVersionNumber = 0; // just give it a value
		}

	}

	/**
	 * Set the Server State.
	 * 
	 * @param anySeq AnySeq for Server State.
	 */
	private void setState(AnySeqHolder anySeq) {
		Any[] anyArray = anySeq.value;
		state = anyArray[0].extract_string();
	}

}
