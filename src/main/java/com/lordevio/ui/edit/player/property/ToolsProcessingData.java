/*
 * Bundles every edit choice for one processing run: an optional colour adjustment, lists of
 * filter, frame, track, text and sticker properties, watermark and mute flags, and the output
 * surface size. Its fields are final after construction, and it is passed around as a Parcelable.
 * isEmpty and hasEffects summarise it, and getAllProperties flattens the visual properties into
 * one list. writeToParcel and the creator must handle the fields in the same order.
 */
package com.lordevio.ui.edit.player.property;

import com.lordevio.ui.base.Helpers;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class ToolsProcessingData implements Parcelable {
	/**
	 * May be null, meaning no colour adjustment; the lists may not be null.
	 */
	private final ColorAdjustProperty colorAdjust;

	private final boolean watermark;
	private final boolean mute;

	private final int surfaceWidth;
	private final int surfaceHeight;

	private final List<FilterProperty> filters;
	private final List<FrameProperty> frames;
	private final List<TrackProperty> tracks;
	private final List<TextProperty> texts;
	private final List<StickerProperty> stickers;


	public ToolsProcessingData(ColorAdjustProperty colorAdjust,
	                           List<FilterProperty> filters,
	                           List<FrameProperty> frames,

	                           List<TrackProperty> tracks,
	                           List<TextProperty> texts,
	                           List<StickerProperty> stickers,

	                           boolean watermark, boolean mute,
	                           int surfaceWidth, int surfaceHeight) {
		Intrinsics.checkParameterIsNotNull(filters, "filters");
		Intrinsics.checkParameterIsNotNull(frames, "frames");
		Intrinsics.checkParameterIsNotNull(tracks, "tracks");
		Intrinsics.checkParameterIsNotNull(texts, "texts");
		Intrinsics.checkParameterIsNotNull(stickers, "stickers");

		this.colorAdjust = colorAdjust;
		// The lists are stored as given, so later changes by the caller show through the getters.
		this.filters = filters;
		this.frames = frames;
		this.tracks = tracks;
		this.texts = texts;
		this.stickers = stickers;

		this.watermark = watermark;
		this.mute = mute;
		this.surfaceWidth = surfaceWidth;
		this.surfaceHeight = surfaceHeight;
	}

	public final boolean isMute() {
		return mute;
	}

	public final int getSurfaceHeight() {
		return surfaceHeight;
	}

	public final int getSurfaceWidth() {
		return surfaceWidth;
	}

	/**
	 * True only when nothing at all is set. Tracks and mute count here; the surface size does not.
	 */
	public final boolean isEmpty() {
		return colorAdjust == null && filters.isEmpty() && frames.isEmpty() && tracks.isEmpty()
				&& texts.isEmpty() && stickers.isEmpty() && !watermark && !mute;
	}

	// Tracks and mute are not counted here.
	public final boolean hasEffects() {
		return colorAdjust != null || hasItems(filters) || hasItems(frames) || hasItems(texts)
				|| hasItems(stickers) || watermark;
	}

	/**
	 * The type parameter only lets this helper accept lists of any Property subtype.
	 */
	private final <T> boolean hasItems(List<? extends Property<T>> list) {
		return !list.isEmpty();
	}

	@Override
	public int describeContents() {
		return 0;
	}

	public final List<FilterProperty> getFilters() {
		return filters;
	}

	public final List<FrameProperty> getFrames() {
		return frames;
	}

	public final List<TrackProperty> getTracks() {
		return tracks;
	}

	public final List<TextProperty> getTexts() {
		return texts;
	}

	public final List<StickerProperty> getStickers() {
		return stickers;
	}

	public final List<Property<?>> getAllProperties() {
		// The order is colour adjustment, filters, frames, texts, stickers, then watermark; tracks
		// are left out.
		ArrayList properties = new ArrayList();
		ColorAdjustProperty adjust = colorAdjust;
		if (adjust != null) properties.add(adjust);
		properties.addAll(filters);
		properties.addAll(frames);
		properties.addAll(texts);
		properties.addAll(stickers);
		// A new WatermarkProperty is built on each call with Helpers.newId().
		if (watermark) properties.add(new WatermarkProperty(Helpers.newId()));
		// Returns a copy, so changing it does not touch this object's lists.
		return kotlin.collections.CollectionsKt.toList(properties);
	}

	@Override
	public final String toString() {
		StringBuilder builder = new StringBuilder("ToolsProcessingData(colorAdjust=");
		builder.append(colorAdjust).append(", filters=").append(filters)
				.append(", frames=").append(frames).append(", tracks=").append(tracks)
				.append(", texts=").append(texts).append(", stickers=").append(stickers)
				.append(", watermark=").append(watermark).append(", mute=").append(mute)
				.append(", surfaceWidth=").append(surfaceWidth).append(", surfaceHeight=")
				.append(surfaceHeight).append(')');
		return builder.toString();
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		Intrinsics.checkParameterIsNotNull(dest, "dest");
		// writeParcelable accepts null, and readParcelable in the creator gives null back for it.
		dest.writeParcelable(colorAdjust, 0);
		dest.writeTypedList(filters);
		dest.writeTypedList(frames);
		dest.writeTypedList(tracks);
		dest.writeTypedList(texts);
		dest.writeTypedList(stickers);
		// Booleans are written as 1 or 0 and read back as true only for 1.
		dest.writeInt(watermark ? 1 : 0);
		dest.writeInt(mute ? 1 : 0);
		dest.writeInt(surfaceWidth);
		dest.writeInt(surfaceHeight);
	}

	public static final Parcelable.Creator<ToolsProcessingData> CREATOR = new Parcelable.Creator<ToolsProcessingData>() {
		@Override
		public ToolsProcessingData createFromParcel(Parcel source) {
			Intrinsics.checkParameterIsNotNull(source, "source");
			ColorAdjustProperty colorAdjust = (ColorAdjustProperty) source.readParcelable(ColorAdjustProperty.class.getClassLoader());
			// Each list must be read with the creator of its own type and in the order written. A
			// null list from the parcel throws here because the constructor rejects null.
			ArrayList<FilterProperty> filters = source.createTypedArrayList(FilterProperty.CREATOR);
			if (filters == null) Intrinsics.throwNpe();
			ArrayList<FrameProperty> frames = source.createTypedArrayList(FrameProperty.CREATOR);
			if (frames == null) Intrinsics.throwNpe();
			ArrayList<TrackProperty> tracks = source.createTypedArrayList(TrackProperty.CREATOR);
			if (tracks == null) Intrinsics.throwNpe();
			ArrayList<TextProperty> texts = source.createTypedArrayList(TextProperty.CREATOR);
			if (texts == null) Intrinsics.throwNpe();
			ArrayList<StickerProperty> stickers = source.createTypedArrayList(StickerProperty.CREATOR);
			if (stickers == null) Intrinsics.throwNpe();
			// The four readInt arguments are evaluated left to right, giving watermark, mute,
			// width and height in the order they were written.
			return new ToolsProcessingData(
					colorAdjust,
					filters,
					frames,
					tracks,
					texts,
					stickers,
					1 == source.readInt(),
					1 == source.readInt(),
					source.readInt(),
					source.readInt()
			);
		}

		@Override
		public ToolsProcessingData[] newArray(int size) {
			return new ToolsProcessingData[size];
		}
	};
}
