/*
 * Adds position, scale, alpha, shear and rotation to a filter property, as plain values with
 * getters and setters that StickerProperty and TextProperty copy and parcel. Nothing here writes
 * these values to a Parcel, so each subclass must write and read all seven itself, in one fixed
 * order.
 */
package com.lordevio.ui.edit.player.property;

import android.os.Parcelable;

import kotlin.jvm.internal.Intrinsics;

public abstract class MoveProperty<T> extends BaseFilterProperty<T> implements Parcelable {
	private float scaleX;
	private float scaleY;
	private float rotation;
	private float alpha;
	private float shear;
	private float posX;
	private float posY;

	/**
	 * The parameter order posX, posY, scaleX, scaleY, alpha, shear, rotation differs from the
	 * field order, and the subclass creators pass their parcel reads positionally in this
	 * parameter order.
	 */
	public MoveProperty(T key, float start, float end, String id,
	                    float posX, float posY,
	                    float scaleX, float scaleY,
	                    float alpha, float shear, float rotation) {
		super(key, start, end, id);
		Intrinsics.checkParameterIsNotNull(id, "id");
		this.posX = posX;
		this.posY = posY;
		this.scaleX = scaleX;
		this.scaleY = scaleY;
		this.alpha = alpha;
		this.shear = shear;
		this.rotation = rotation;
	}

	public final float getScaleX() {
		return scaleX;
	}

	public final float getScaleY() {
		return scaleY;
	}

	public final float getRotation() {
		return rotation;
	}

	public final float getAlpha() {
		return alpha;
	}

	public final float getShear() {
		return shear;
	}

	public final float getPosX() {
		return posX;
	}

	public final float getPosY() {
		return posY;
	}

	public final void setScaleX(float scaleX) {
		this.scaleX = scaleX;
	}

	public final void setScaleY(float scaleY) {
		this.scaleY = scaleY;
	}

	public final void setRotation(float rotation) {
		this.rotation = rotation;
	}

	public final void setAlpha(float alpha) {
		this.alpha = alpha;
	}

	public final void setShear(float shear) {
		this.shear = shear;
	}

	public final void setPosX(float posX) {
		this.posX = posX;
	}

	public final void setPosY(float posY) {
		this.posY = posY;
	}
}
