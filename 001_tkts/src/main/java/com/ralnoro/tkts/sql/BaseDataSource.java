package com.ralnoro.tkts.sql;

import java.io.PrintWriter;
import java.sql.SQLException;
import java.util.Properties;

/**
 * Base class holding the common properties used by the driver's data source
 * classes.
 */
public class BaseDataSource
{

	// The serialized members are marked as transient to allow this general
	// object model to be extended and different sets of properties
	// for a particular serialization scheme
	protected transient String serverURL; // Used internally to construct from
														// host and port

	protected transient String serverName; // Host name of server
	protected transient int portNumber; // Host port number for a server
	private transient String userName = "";
	private transient String password;
	private transient String dataSourceName;
	private transient String description;
	private transient boolean isTrusted;
	private transient String usesspi = "none";
	private transient String spn = "";
	private transient String cursorType = "TKTS_CUR_USE_IF_NEEDED";
	private transient String connectionString = "";
	private transient int statementPoolSize;
	private transient int defaultFetchSize;
	/**
	 * Not transient, unlike the other properties, so it is the only field kept if a subclass
	 * serializes this object.
	 */
	private int loginTimeout;

	/**
	 * Log writer for this data source. Default is null if unset.
	 */
	private transient PrintWriter logWriter = null;


	public void setLogWriter(PrintWriter printWriter)
	{
		this.logWriter = printWriter;
	}


	public PrintWriter getLogWriter()
	{
		return logWriter;
	}


	public void setServerURL(String URL)
	{
		this.serverURL = URL;
	}


	public String getServerURL()
	{
		return serverURL;
	}


	public void setUserName(String username)
	{
		this.userName = username;
	}


	public String getUserName()
	{
		return this.userName;
	}


	public void setPassword(String passwd)
	{
		this.password = passwd;
	}


	public String getPassword()
	{
		return this.password;
	}


	public void setCursorType(String type)
	{
		this.cursorType = type;
	}


	public String getCursorType()
	{
		return this.cursorType;
	}


	public void setDataSourceName(String name)
	{
		this.dataSourceName = name;
	}


	public String getDataSourceName()
	{
		return this.dataSourceName;
	}


	public void setServerName(String name)
	{
		this.serverName = name;
	}


	public String getServerName()
	{
		return this.serverName;
	}


	public void setPortNumber(int number)
	{
		this.portNumber = number;
	}


	public int getPortNumber()
	{
		return this.portNumber;
	}


	public void setUser(String name)
	{
		this.setUserName( name );
	}


	public String getUser()
	{
		return this.getUserName();
	}


	public void setConnectionString(String connectionString)
	{
		this.connectionString = connectionString;
	}


	public String getConnectionString()
	{
		return this.connectionString;
	}


	public void setStatementPoolSize(int size)
	{
		statementPoolSize = size;
	}


	public int getStatementPoolSize()
	{
		return this.statementPoolSize;
	}


	public boolean getTrusted()
	{
		return this.isTrusted;
	}


	public void setTrusted(boolean trusted)
	{
		this.isTrusted = trusted;
	}


	public int getDefaultFetchSize()
	{
		return defaultFetchSize;
	}


	public void setDefaultFetchSize(int defaultFetchSize)
	{
		this.defaultFetchSize = defaultFetchSize;
	}


	public String getDescription()
	{
		return description;
	}


	public void setDescription(String description)
	{
		this.description = description;
	}


	public String getSpn()
	{
		return spn;
	}


	public void setSpn(String spn)
	{
		this.spn = spn;
	}


	public String getUsesspi()
	{
		return usesspi;
	}


	public void setUsesspi(String usesspi)
	{
		this.usesspi = usesspi;
	}


	public int getLoginTimeout() throws SQLException
	{
		return loginTimeout;
	}


	public void setLoginTimeout(int seconds) throws SQLException
	{
		this.loginTimeout = seconds;
	}


	/**
	 * Builds the connection properties from the given credentials, falling
	 * back to the configured ones when null, and the data source attributes.
	 * 
	 * @return properties loaded with the appropriate connection keys and
	 *         values
	 */
	protected Properties populateProperties(String user, String passwd)
	{
		Properties properties = new Properties();
		// Each credential is chosen on its own, so a caller may pass only a user and get the
		// configured password.
		String pUID = null, pPWD = null;

		if (user != null)
		{
			pUID = user;
		}
		else
		{
			pUID = userName;
		}

		if (passwd != null)
		{
			pPWD = passwd;
		}
		else
		{
			pPWD = password;
		}

		// Credentials are added only as a pair; if either is still null after the fallback,
		// neither key is set.
		if ((pUID != null) && (pPWD != null))
		{
			properties.setProperty("userName", pUID);
			properties.setProperty("password", pPWD);
		}
		properties.setProperty("cursorType", cursorType);
		// The connection string goes under the key "constring"; setProperty would throw on a null
		// value, so the setter must not be given null.
		properties.setProperty("constring", connectionString);		
		// Numbers and flags are stored as text, e.g. a fetch size of 0 becomes "0" and isTrusted
		// false becomes "false".
		properties.setProperty("defaultFetchSize",Integer.toString(defaultFetchSize));
		properties.setProperty("trusted", Boolean.toString(isTrusted));

		return (properties);
	}
}
