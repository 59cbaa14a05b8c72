package com.galdavo.mobile.util;

import com.crittercism.app.Crittercism;
import com.galdavo.mobile.constants.GaldaVoGlobalConstants;

/**
 * Tool for managing Crittercism.
 */
public class CritterTool {
	public static boolean isCritterTime() {
		return GaldaVoGlobalConstants.CRITTERCISM_ENABLED;
	}

	public static void leaveBreadcrumb(String breadcrumbMessage) {
		if (isCritterTime()) {
			Crittercism.leaveBreadcrumb(breadcrumbMessage);
		}
	}
	
	/**
	 * Returns null when Crittercism is disabled, so callers must accept a null token.
	 */
	public static CritterTransactionToken startTransaction(String transactionName) {
		CritterTransactionToken token = null;
		if (isCritterTime()) {
			Crittercism.beginTransaction(transactionName);
			token = new CritterTransactionToken(transactionName);
		}
		return token;
	}
	
	/**
	 * The token is only read when enabled, so the null token from a disabled startTransaction is
	 * accepted here.
	 */
	public static void endTransaction(CritterTransactionToken token) {
		if (isCritterTime()) {
			Crittercism.endTransaction(token.getTransactionName());
			token.markSuccess();
		}
	}
	
	/**
	 * Accepts null. A token already marked by endTransaction is left alone, so this can run on
	 * every exit path after the transaction is ended.
	 */
	public static void failTransactionIfStillOpen(CritterTransactionToken token) {
		if (isCritterTime() && token != null && !token.isSuccessful()) {
			Crittercism.failTransaction(token.transactionName);
		}
	}
	
	/**
	 * Managing a transaction that spans methods requires us to use a variable as a reference to the transaction name later to end it.
	 * We also want to be able to mark it as successful or failed.
	 */
	public static class CritterTransactionToken {
		private String transactionName;
		private boolean successful = false; 
		
		public CritterTransactionToken(String transactionName) {
			this.transactionName = transactionName;
		}
		
		public String getTransactionName() {
			return transactionName;
		}
		
		public boolean isSuccessful() {
			return successful;
		}

		public void markSuccess() {
			this.successful = true;
		}
	}
}
