/*
 * Stand-in for the server's client connection library (not the real library): the address and
 * options of one server. Nothing is dialled; the values are only kept.
 */
package com.ralnoro.services.connection;

import java.util.LinkedHashMap;
import java.util.Map;

public class BridgeServer {

    private final String classId;
    private final String host;
    private final int port;
    private final Map<String, String> options = new LinkedHashMap<>();
    private String encryptionPolicy;
    private String encryptionContent;
    private String encryptionAlgorithms;
    private String spn;
    private String securityPackage;

    public BridgeServer(String classId, String host, int port) {
        this.classId = classId;
        this.host = host;
        this.port = port;
    }

    public String getHost() {
        return host;
    }

    public int getPort() {
        return port;
    }

    public void setOption(String name, String value) {
        options.put(name, value);
    }

    public void setEncryptionPolicy(String policy) {
        encryptionPolicy = policy;
    }

    public void setEncryptionContent(String content) {
        encryptionContent = content;
    }

    public void setEncryptionAlgorithms(String algorithms) {
        encryptionAlgorithms = algorithms;
    }

    public void setSPN(String servicePrincipalName) {
        spn = servicePrincipalName;
    }

    public void setSecurityPackage(String packageName) {
        securityPackage = packageName;
    }

    @Override
    public String toString() {
        return "BridgeServer[host=" + host + ", port=" + port + ", classId=" + classId + ", options=" + options
                + ", encryptionPolicy=" + encryptionPolicy + ", encryptionContent=" + encryptionContent
                + ", encryptionAlgorithms=" + encryptionAlgorithms + ", spn=" + spn
                + ", securityPackage=" + securityPackage + "]";
    }
}
