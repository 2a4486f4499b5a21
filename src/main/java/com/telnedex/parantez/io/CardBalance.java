/*
 * Reads a card balance entry made of a product code, a product name and a balance amount. Its keys
 * are lower-camel names ending in Field, unlike the PascalCase keys of the other models here.
 */
package com.telnedex.parantez.io;

import org.codehaus.jackson.annotate.JsonGetter;
import org.codehaus.jackson.annotate.JsonIgnoreProperties;
import org.codehaus.jackson.annotate.JsonSetter;

@JsonIgnoreProperties(ignoreUnknown = true)
public class CardBalance {
	/**
	 * Primitive int and double mean an absent key reads as 0 and 0.0, which cannot be told apart
	 * from a real zero value.
	 */
	private int cardProductField;
	/**
	 * Explicit no-argument constructor, which Jackson uses to create the instance before calling
	 * the setters.
	 */
	public CardBalance(){}
	@JsonGetter("cardProductField")
	public int getCardProductField() {
		return cardProductField;
	}
	@JsonSetter("cardProductField")
	public void setCardProductField(int cardProductField) {
		this.cardProductField = cardProductField;
	}
	
	private String cardProductNameField;
	@JsonGetter("cardProductNameField")
	public String getCardProductNameField() {
		return cardProductNameField;
	}
	@JsonSetter("cardProductNameField")
	public void setCardProductNameField(String cardProductNameField) {
		this.cardProductNameField = cardProductNameField;
	}
	
	private double cardBalanceAmountField;

	@JsonGetter("cardBalanceAmountField")
	public double getCardBalanceAmountField() {
		return cardBalanceAmountField;
	}
	@JsonSetter("cardBalanceAmountField")
	public void setCardBalanceAmountField(double cardBalanceAmountField) {
		this.cardBalanceAmountField = cardBalanceAmountField;
	}



}
