/*
 * Holds the detail of a Pix cancel or refund reply: whether the charge was cancelled, whether an
 * error occurred, and the accompanying message.
 */
package com.galrinia.integracao.safe2pay.dto.pix.cancelar;

public class ResponseDetail {
	private boolean isCancelled;
	private boolean HasError;
	private String Message;
	/**
	 * The getter is named isIsCancelled because the field is isCancelled, so by JavaBeans rules
	 * the bean property it exposes is isCancelled.
	 */
	public boolean isIsCancelled() {
		return isCancelled;
	}
	public void setIsCancelled(boolean isCancelled) {
		this.isCancelled = isCancelled;
	}
	public boolean isHasError() {
		return HasError;
	}
	public void setHasError(boolean hasError) {
		HasError = hasError;
	}
	public String getMessage() {
		return Message;
	}
	public void setMessage(String message) {
		Message = message;
	}
	@Override
	public String toString() {
		return "ResponseDetailEstornoPix{" + "isCancelled=" + isCancelled + ", HasError=" + HasError + ", Message="
				+ Message + '}';
	}

}
