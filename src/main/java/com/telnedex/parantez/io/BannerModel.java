/*
 * Jackson fills the three JSON properties through the annotated setters and skips unknown keys.
 * The image is set afterwards by code and is never serialized.
 */
package com.telnedex.parantez.io;

import android.graphics.Bitmap;

import org.codehaus.jackson.annotate.JsonGetter;
import org.codehaus.jackson.annotate.JsonIgnore;
import org.codehaus.jackson.annotate.JsonIgnoreProperties;
import org.codehaus.jackson.annotate.JsonSetter;

/**
 * One banner: its image path (relative to static_image_path_prefix) and the merchant whose offer
 * it shows. The downloaded image is kept beside it and never goes to or comes from JSON.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class BannerModel {

	/**
	 * Boxed, so an Id missing from the JSON stays null rather than becoming 0.
	 */
	private Integer id;
	private String imageUrl;
	private Integer merchantId;
	/**
	 * Null on every freshly parsed banner, and stays null until setImage is called.
	 */
	private Bitmap image;

	@JsonGetter("Id")
	public Integer getId() {
		return id;
	}

	@JsonSetter("Id")
	public void setId(Integer id) {
		this.id = id;
	}

	@JsonGetter("ImageUrl")
	public String getImageUrl() {
		return imageUrl;
	}

	@JsonSetter("ImageUrl")
	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}

	/**
	 * The merchant the banner's offer belongs to; null when the banner opens no merchant.
	 */
	@JsonGetter("MerchantId")
	public Integer getMerchantId() {
		return merchantId;
	}

	@JsonSetter("MerchantId")
	public void setMerchantId(Integer merchantId) {
		this.merchantId = merchantId;
	}

	@JsonIgnore
	public Bitmap getImage() {
		return image;
	}

	@JsonIgnore
	public void setImage(Bitmap image) {
		this.image = image;
	}
}
