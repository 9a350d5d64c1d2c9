/*
 * Builds the network step that applies a profile image change: to the avatar when type is 0, to
 * the cover otherwise. Depending on upload and imageData, the returned Single either emits Unit
 * and does nothing, asks the API to delete the current image, or uploads imageData as a new file.
 * Every result is subscribed on the view model's apiScheduler. The incoming value is only
 * null-checked, so the function can follow any earlier step in a chain.
 */
package app.contactdetails;

import io.reactivex.Single;
import io.reactivex.SingleSource;
import io.reactivex.functions.Function;
import io.reactivex.internal.operators.single.SingleJust;
import java.util.Locale;
import java.util.Objects;
import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;
import app.model.FileUpload;
import com.quaranix.messenger.android.io.model.UploadState;
import app.repository3.FileUploadRepository;
import app.repository3.MediaRequestFactory;

public final class ImageUploadFunction implements Function<Object, SingleSource<Object>> {
    /**
     * A value of 0 selects the avatar branch; any other value selects the cover branch.
     */
    public final int type;
    public final ContactDetailsViewModel viewModel;
    /**
     * When false, the image is left unchanged and the step only emits Unit.
     */
    public final boolean upload;
    /**
     * Image value passed into FileUpload. A null or blank value with upload set requests deletion
     * instead.
     */
    public final String imageData;

    public ImageUploadFunction(ContactDetailsViewModel contactDetailsViewModel, boolean upload, String str, int type) {
        this.type = type;
        this.viewModel = contactDetailsViewModel;
        this.upload = upload;
        this.imageData = str;
    }

    @Override
    public final SingleSource<Object> apply(Object it) {
        Single single;
        switch (this.type) {
            case 0:
                ContactDetailsViewModel contactDetailsViewModel = this.viewModel;
                boolean avatarUpload = this.upload;
                String str = this.imageData;
                Intrinsics.checkNotNullParameter(contactDetailsViewModel, "this$0");
                // A null input throws here, even though the value is not used further.
                Intrinsics.checkNotNullParameter(it, "it");
                Objects.requireNonNull(contactDetailsViewModel);
                if (avatarUpload) {
                    FileUploadRepository fileUploadRepository = contactDetailsViewModel.updateUserInteractor;
                    String avatarUserId = contactDetailsViewModel.sharedPrefsStorage.getUserId();
                    Objects.requireNonNull(fileUploadRepository);
                    Intrinsics.checkNotNullParameter(avatarUserId, "userId");
                    // Example: upload true with a blank value deletes the avatar, and upload true
                    // with a non-blank value uploads it. upload false never reaches this test.
                    if (str == null || StringsKt.isBlank(str)) {
                        Locale locale = Locale.US;
                        Intrinsics.checkNotNullExpressionValue(locale, "US");
                        // Lower-casing with Locale.US gives the same result on every device
                        // locale, so the delete call always receives the lower-case form of
                        // AVATAR.
                        String lowerCase = "AVATAR".toLowerCase(locale);
                        Intrinsics.checkNotNullExpressionValue(lowerCase, "this as java.lang.String).toLowerCase(locale)");
                        single = fileUploadRepository.getCoyoApi().deleteAvatarOrCover(avatarUserId, lowerCase);
                    } else {
                        // Timestamped with the current time; the original file is sent.
                        single = fileUploadRepository.upload(avatarUserId, new FileUpload("AVATARIMAGE", null, str, "", null, null, System.currentTimeMillis(), null, UploadState.WAITING, true), MediaRequestFactory.ImageType.AVATAR);
                    }
                } else {
                    // With no change requested, a Single emits Unit at once, so later steps in the
                    // chain still run.
                    Unit unit = Unit.INSTANCE;
                    SingleJust singleJust = new SingleJust(unit);
                    single = singleJust;
                    Intrinsics.checkNotNullExpressionValue(single, "{\n      Single.just(Unit)\n    }");
                }
                // subscribeOn moves the subscription, and with it the delete or upload request,
                // onto apiScheduler. Nothing is sent until the caller subscribes.
                return (SingleSource<Object>) single.subscribeOn(contactDetailsViewModel.apiScheduler);
            default:
                ContactDetailsViewModel contactDetailsViewModel2 = this.viewModel;
                boolean coverUpload = this.upload;
                String str2 = this.imageData;
                Intrinsics.checkNotNullParameter(contactDetailsViewModel2, "this$0");
                Intrinsics.checkNotNullParameter(it, "it");
                Objects.requireNonNull(contactDetailsViewModel2);
                // Same three-way choice as the avatar branch, with COVER as the delete type.
                if (coverUpload) {
                    FileUploadRepository fileUploadRepository2 = contactDetailsViewModel2.updateUserInteractor;
                    String coverUserId = contactDetailsViewModel2.sharedPrefsStorage.getUserId();
                    Objects.requireNonNull(fileUploadRepository2);
                    Intrinsics.checkNotNullParameter(coverUserId, "userId");
                    if (str2 == null || StringsKt.isBlank(str2)) {
                        Locale locale2 = Locale.US;
                        Intrinsics.checkNotNullExpressionValue(locale2, "US");
                        String lowerCase2 = "COVER".toLowerCase(locale2);
                        Intrinsics.checkNotNullExpressionValue(lowerCase2, "this as java.lang.String).toLowerCase(locale)");
                        single = fileUploadRepository2.getCoyoApi().deleteAvatarOrCover(coverUserId, lowerCase2);
                    } else {
                        // Built like the avatar upload but tagged COVERIMAGE and sent as
                        // ImageType.COVER.
                        single = fileUploadRepository2.upload(coverUserId, new FileUpload("COVERIMAGE", null, str2, "", null, null, System.currentTimeMillis(), null, UploadState.WAITING, true), MediaRequestFactory.ImageType.COVER);
                    }
                } else {
                    Unit unit2 = Unit.INSTANCE;
                    SingleJust singleJust2 = new SingleJust(unit2);
                    single = singleJust2;
                    Intrinsics.checkNotNullExpressionValue(single, "{\n      Single.just(Unit)\n    }");
                }
                return (SingleSource<Object>) single.subscribeOn(contactDetailsViewModel2.apiScheduler);
        }
    }
}
