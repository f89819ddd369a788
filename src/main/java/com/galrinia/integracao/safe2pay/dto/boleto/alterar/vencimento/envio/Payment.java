/*
 * Holds the payment part of a request body in the boleto due-date change package. It carries an
 * id, a payment method string and a nested PaymentObject, all behind plain getters and setters.
 */
package com.galrinia.integracao.safe2pay.dto.boleto.alterar.vencimento.envio;

public class Payment {
	private String Id;
	private String PaymentMethod;
	private PaymentObject PaymentObject;
	
	public String getId() {
		return Id;
	}
	public void setId(String id) {
		Id = id;
	}
	public String getPaymentMethod() {
		return PaymentMethod;
	}
	public void setPaymentMethod(String paymentMethod) {
		PaymentMethod = paymentMethod;
	}
	public PaymentObject getPaymentObject() {
		return PaymentObject;
	}
	public void setPaymentObject(PaymentObject paymentObject) {
		PaymentObject = paymentObject;
	}
	@Override
	public String toString() {
		// Log output labels this object PagamentoBoletoAlterarVencimento rather than Payment, and
		// prints the nested object through its own toString.
		return "PagamentoBoletoAlterarVencimento{" + "Id=" + Id + ", PaymentMethod=" + PaymentMethod
				+ ", PaymentObject=" + PaymentObject + '}';
	}
}
