/*
 * Holds a public and private key pair and counts it valid only when StringTool reports neither key
 * as empty.
 */
package com.galdavo.mobile.util.net.api;

import com.galdavo.mobile.util.StringTool;

public class ApiCredentials {
    public String publicKey;
    public String privateKey;
    
    public ApiCredentials(String publicKey, String privateKey){
        this.publicKey = publicKey;
        this.privateKey = privateKey;
    }
    
    public boolean isValid(){
        return !StringTool.isEmpty(publicKey) && !StringTool.isEmpty(privateKey);
    }
}
