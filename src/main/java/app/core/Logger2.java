/*
 * Logger facade whose two enabled checks both delegate to LogSettings.isEnabled(). Every output
 * method discards its message; those taking an argument only convert it to a string.
 */
package app.core;

import java.util.Objects;

public class Logger2 {
	public final String tag;
	
    public Logger2(String tag) { this.tag = tag; }
    
	public boolean isEnabled() { return LogSettings.isEnabled(); }
	
	public boolean isLoggable() { return LogSettings.isEnabled(); }
	
	public void trace(String msg) {
		
	}
	
	public void trace(String format, Object arg) {
        // String.valueOf gives "null" for a null argument rather than throwing.
        String.valueOf(arg);
        
	}
	
	public void debug(String msg) {
		
	}
	
	public void debug(String format, Object arg) {
        String.valueOf(arg);
        
	}
	
	public void verbose(String msg) {
		
	}
	
	public void warn(String msg, Exception e) {
		
	}
	
	public void error(String msg, Exception e) {
		
	}
	
	public void error(String msg, Object arg, Exception e) {
		Objects.toString(arg);
	}

}
