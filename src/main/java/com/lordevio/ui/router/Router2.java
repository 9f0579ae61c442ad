/*
 * Lists every screen and dialog request that the Router and other callers may make of a host
 * activity, each with an empty default. A host overrides only the ones it can open, and any other
 * request is ignored.
 */
package com.lordevio.ui.router;

import android.os.Bundle;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import com.lordevio.core.items.ItemPack;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * The screens a host activity can open for the Router. Each host opens only the screens it has;
 * the rest keep these empty defaults.
 */
public interface Router2 {

    /** The host's Router; MainActivity and PackActivity return theirs. */
    default Router getRouter() {
        // Callers must expect null from any host that does not override this.
        return null;
    }

    /**
     * The default neither shows the fragment nor calls onError.
     */
    default void showFragment(Fragment fragment, Function0<Unit> onError) {
    }

    /**
     * Router passes null here when it leaves a project for the main screen.
     */
    default void openMainNav(Project project) {
    }

    default void openByAction(Project project, Action action) {
    }

    default void openGallery(Project project) {
    }

    default void openCut(Project project) {
    }

    default void openMerge(Project project) {
    }

    default void openSpeed(Project project) {
    }

    default void openTools(Project project) {
    }

    default void openCollage(Project project) {
    }

    default void openStopMotionGallery(Project project) {
    }

    default void openProcessing(Project project) {
    }

    default void openAdProcessing(Project project) {
    }

    default void openCompleted(Project project) {
    }

    default void openCollageMoreGallery(int maxSelect) {
    }

    /**
     * The default reports every fragment as absent; isScreenOpened likewise reports false for
     * every name.
     */
    default boolean hasFragment(String className) {
        return false;
    }

    default void onEmpty() {
    }

    /**
     * Router's privacy dialog goes through here. On a host that keeps this default the dialog
     * never shows, so a waiting privacy action does not run.
     */
    default void showDialog(DialogFragment dialog) {
    }

    default void onRateApp() {
    }

    default void onPremiumCheck() {
    }

    /**
     * Router's store requests end here, with the bundle built from the tracker source.
     */
    default void openSubscription(Bundle bundle) {
    }

    default void openPack(ItemPack<?> pack, Bundle bundle) {
    }

    default void openAction(Project project, Action action) {
    }

    default void openEditor(Project project) {
    }

    default void openPreview(Project project) {
    }

    default boolean isScreenOpened(String name) {
        return false;
    }

    default void openShare(Project project) {
    }

    default void openTrim(Project project) {
    }

    default void openMusic(Project project) {
    }

    default void openFilters(Project project) {
    }

    default void openText(Project project) {
    }

    default void openCrop(Project project) {
    }

    default void openReverse(Project project) {
    }

    default void openResult(Project project) {
    }

    default void showPrivacy() {
    }

    default void requestPrivacy(Fragment fragment, Function0<Unit> callback) {
    }

    default void openMain() {
    }

    default void openGallery() {
    }

    default void selectTab(int tab) {
    }
}
