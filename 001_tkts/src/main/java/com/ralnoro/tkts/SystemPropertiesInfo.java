/*
 * Reads one JVM system property at construction, lowercasing it, or takes the given default
 * unchanged when the property is unset. The caller then checks it as a boolean or an integer and
 * logs the outcome. Each verify method sets valid, and log reads it, so a verify call must come
 * before log or the error format is used.
 */
package com.ralnoro.tkts;

import com.ralnoro.tkts.logging.AbstractLogger;
import com.ralnoro.tkts.sql.LocalizedMessageHandler;

public class SystemPropertiesInfo{
	
	public String	key;
	public String	originalValue;
	public String	defaultValue;
	public String	strValue;
	public int		intValue;
	public boolean	boolValue;
	public boolean	boolValueDisabled;
	public boolean	valid;
	
	public static final String PROP_MEASUREMENTS_SUMMARY		= "summary";
	public static final String PROP_MEASUREMENTS_DETAILS		= "details";
	
	public SystemPropertiesInfo(String k, String d){
		key = k;
		defaultValue = d;

		originalValue = System.getProperty(key);
		if(originalValue == null){
			strValue = defaultValue;
		}
		else {
			strValue = originalValue.toLowerCase();
		}
	}
	
	public void verifyBoolean(){
		valid = true;
		// Any text other than true or false marks the value invalid and leaves boolValue as it
		// was.
		if(strValue.equalsIgnoreCase("false")){
			boolValue = false;
		}
		else if(strValue.equalsIgnoreCase("true")){
			boolValue = true;
		}
		else {
			valid = false;
		}
	}
	
	public void verifyThreshold(){
		valid = true;
		try {
			// For example "12" gives 12, while "abc" or "" gives 0 with valid set to false.
			intValue = Integer.parseInt(strValue);
		} catch (NumberFormatException n) {
			intValue = 0;
			valid = false;
		}
	}
	
	public void	log(AbstractLogger logger, String method){
		String ei;
		String	infoSystemPropertyFMT	= "TKTSDriver.systemProperty.fmt";
		String	errorSystemPropertyFMT	= "TKTSDriver.systemPropertyIncorrect.fmt";
		
		// The logged value is originalValue, not strValue, so an unset property logs null even
		// though the default was used.
		if(this.valid == true){
			ei = infoSystemPropertyFMT;
			LocalizedMessageHandler.logInfoMessage(method, logger, ei, this.key, this.originalValue);
		}
		else {
			ei = errorSystemPropertyFMT;
			LocalizedMessageHandler.logErrorMessage(method, logger, ei, this.key, this.originalValue);
		}
	}
	
}
