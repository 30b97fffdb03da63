/*
 * Static one-line wrappers that each forward their arguments to a single Android, library, RxJava
 * or java.nio call and return that call's result unchanged. No state is kept and calls need no
 * order; several methods have empty bodies and return at once.
 */
package compat;

import android.text.style.LineHeightSpan;

import androidx.cardview.widget.CardView;

import com.loper7.date_time_picker.number_picker.NumberPicker;
import com.norvavio.woa.sdk.capture.KCameraRecordActivity;

import io.reactivex.rxjava3.internal.jdk8.FlowableFirstStageSubscriber;
import io.reactivex.rxjava3.internal.jdk8.FlowableLastStageSubscriber;
import io.reactivex.rxjava3.internal.jdk8.FlowableSingleStageSubscriber;
import io.reactivex.rxjava3.internal.jdk8.ObservableFirstStageObserver;
import io.reactivex.rxjava3.internal.jdk8.ObservableLastStageObserver;
import io.reactivex.rxjava3.internal.jdk8.ObservableSingleStageObserver;

import java.nio.file.FileSystemException;
import java.nio.file.FileSystemLoopException;
import java.nio.file.NoSuchFileException;

public final class ApiOutlineHelper {
    /**
     * The color int goes to the card unchanged, with no conversion or checking, so the caller must
     * pass a packed ARGB value.
     */
    public static void setCardOutlineAmbientShadowColor(CardView cardView, int i) {
        cardView.setOutlineAmbientShadowColor(i);
    }

    public static void setCardOutlineSpotShadowColor(CardView cardView, int i) {
        cardView.setOutlineSpotShadowColor(i);
    }

    /**
     * The argument becomes the span's line height in pixels; for example, 48 gives a span that
     * makes each line it covers 48 pixels tall.
     */
    public static LineHeightSpan.Standard createLineHeightStandard(int i) {
        return new LineHeightSpan.Standard(i);
    }

    /**
     * The int is a focusability mode, not a boolean, and is passed as is to setFocusable.
     */
    public static void setPickerFocusable(NumberPicker numberPicker, int i) {
        numberPicker.setFocusable(i);
    }

    /**
     * Reads the activity's multi-window state at the moment of the call; nothing is cached.
     */
    public static boolean isActivityInMultiWindowMode(KCameraRecordActivity kCameraRecordActivity) {
        return kCameraRecordActivity.isInMultiWindowMode();
    }

    /**
     * Empty body: calling this or the other no-op methods below has no effect.
     */
    public static void noOp() {
    }

    public static void noOpOne() {
    }

    public static void noOpTwo() {
    }

    /**
     * This wrapper and the ones below it return the stage's own isDone result and add no logic.
     */
    public static boolean isFlowableFirstStageDone(FlowableFirstStageSubscriber flowableFirstStageSubscriber) {
        return flowableFirstStageSubscriber.isDone();
    }

    public static boolean isFlowableLastStageDone(FlowableLastStageSubscriber flowableLastStageSubscriber) {
        return flowableLastStageSubscriber.isDone();
    }

    public static boolean isFlowableSingleStageDone(FlowableSingleStageSubscriber flowableSingleStageSubscriber) {
        return flowableSingleStageSubscriber.isDone();
    }

    public static boolean isObservableFirstStageDone(ObservableFirstStageObserver observableFirstStageObserver) {
        return observableFirstStageObserver.isDone();
    }

    public static boolean isObservableLastStageDone(ObservableLastStageObserver observableLastStageObserver) {
        return observableLastStageObserver.isDone();
    }

    public static boolean isObservableSingleStageDone(ObservableSingleStageObserver observableSingleStageObserver) {
        return observableSingleStageObserver.isDone();
    }

    /**
     * Builds the exception but does not throw it; the string is recorded as the file involved.
     */
    public static FileSystemException createFileSystemException(String str) {
        return new FileSystemException(str);
    }

    /**
     * The arguments map in order to the file, the other file and the reason, and any of them may
     * be null.
     */
    public static FileSystemException createFileSystemExceptionWithFiles(String str, String str2, String str3) {
        return new FileSystemException(str, str2, str3);
    }

    public static FileSystemLoopException createFileSystemLoopException(String str) {
        return new FileSystemLoopException(str);
    }

    public static NoSuchFileException createNoSuchFileException(String str, String str2, String str3) {
        return new NoSuchFileException(str, str2, str3);
    }

    public static void noOpThree() {
    }

    public static void noOpFour() {
    }
}
