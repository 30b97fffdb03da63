/*
 * Holds the account id, channel and debug flag given at app start-up, without setters. It is
 * filled through a fluent Builder whose build() copies the builder's current fields into a new
 * instance.
 */
package cn.norvavio.moffice.common.statistics;

import cn.norvavio.builder.StringBuilders;

public class InitAppParams {
    /** 传入App的Account 	*/
    private String accountId;
    /** App的渠道 	*/
    private String channel; 

    /** 
     * App是否以debug模式执行
     */
    private boolean debugMode;

    /**
     * Values are stored exactly as given, nulls included; outside the package and subclasses,
     * instances come from Builder.build().
     */
    protected InitAppParams(String accountId, String channel, boolean debugMode) {
    	this.accountId = accountId;
    	this.channel = channel;
    	this.debugMode = debugMode;
    }
    
    public static Builder newBuilder() {
    	return new Builder();
    }

	public String getAccountId() {
		return accountId;
	}
	
	public String getChannel() {
		return channel;
	}
	
	public boolean isDebugMode() {
		return debugMode;
	}
	
	@Override
	public String toString() {
		// Prints only channel and debugMode; the account id does not appear in the text.
		return StringBuilders.newBuilder("InitAppParams( channel :")
				.append(channel).append(" debugMode: ").append(debugMode).toString();
	}
	
    /**
     * 创建InitAppParams的Builder.
     */
	public static class Builder {
		
		private String accountId;
		private String channel;
		/**
		 * Unset strings stay null and debugMode stays false; each build() returns a fresh
		 * instance, so one builder can produce several.
		 */
		private boolean debugMode = false;
		
		public Builder setAccountId(String id) {
			this.accountId = id;
			return this;
		}
		
		public Builder setChannel(String channel) {
			this.channel = channel;
			return this;
		}
		
		public Builder setDebugMode(boolean debugMode) {
			this.debugMode = debugMode;
			return this;
		}
		
		public InitAppParams build() {
			return new InitAppParams(accountId, channel, debugMode);
		}
	}
}
