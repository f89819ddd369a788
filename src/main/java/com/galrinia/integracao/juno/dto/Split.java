/*
 * Data holder for one split entry: a recipient token, an amount, a percentage and two flags. All
 * fields are boxed types, so each stays null until set and toString prints null for it. The class
 * accepts any combination of values without validation.
 */
package com.galrinia.integracao.juno.dto;

public class Split {
    private String recipientToken;
    /**
     * Integer, so only whole numbers can be stored, in whatever unit the caller uses.
     */
    private Integer amount;
    private Integer percentage;
    private Boolean amountRemainder;
    private Boolean chargeFee;

    public String getRecipientToken() {
        return recipientToken;
    }

    public void setRecipientToken(String recipientToken) {
        this.recipientToken = recipientToken;
    }

    public Integer getAmount() {
        return amount;
    }

    public void setAmount(Integer amount) {
        this.amount = amount;
    }

    public Integer getPercentage() {
        return percentage;
    }

    public void setPercentage(Integer percentage) {
        this.percentage = percentage;
    }

    public Boolean getAmountRemainder() {
        return amountRemainder;
    }

    public void setAmountRemainder(Boolean amountRemainder) {
        this.amountRemainder = amountRemainder;
    }

    public Boolean getChargeFee() {
        return chargeFee;
    }

    public void setChargeFee(Boolean chargeFee) {
        this.chargeFee = chargeFee;
    }

    @Override
    public String toString() {
        return "Split{" +
                "recipientToken='" + recipientToken + '\'' +
                ", amount=" + amount +
                ", percentage=" + percentage +
                ", amountRemainder=" + amountRemainder +
                ", chargeFee=" + chargeFee +
                '}';
    }
}
