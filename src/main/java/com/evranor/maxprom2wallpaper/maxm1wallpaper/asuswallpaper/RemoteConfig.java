/*
 * Plain holder that Gson fills from the "ramashray" JSON preference; gregg11 and gregg41 carry
 * AdConfig strings, and absent fields stay null or 0.
 */
package com.evranor.maxprom2wallpaper.maxm1wallpaper.asuswallpaper;

public class RemoteConfig {
    public String bombings;
    public String	jay ;  
    public String	gregg11;  
    public String	gregg12; 
    public String	gregg21 ;  
    public String	gregg22;  
    public String	gregg31 ;  
    public String	gregg32 ;  
    public String	gregg41 ;  
    public String	gregg42 ;  
    public long	vijay ;  
    public long	grape ;
    public long	lowering ;
    public long	stockings ;
    public long	volatility;
    public String	clerical;
    public String tees ;
}
