package profile.tasks;

import android.app.job.JobParameters;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.f0_2;
import androidx.lifecycle.h0_2;
import androidx.profileinstaller.ProfileInstallerInitializer;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.h_2;
import com.bumptech.glide.i_2;
import com.quaranix.messenger.android.di.application.ImageRequestOptions;
import com.quaranix.messenger.android.feature.channel.AttachmentWithPreviewMessageViewHolder;
import com.quaranix.messenger.android.feature.channel.VoiceMessageViewHolder;
import com.quaranix.messenger.android.feature.onboard.OnBoardingActivity;
import com.quaranix.messenger.android.io.persistence.data.Attachment;
import com.google.android.datatransport.runtime.scheduling.jobscheduling.JobInfoSchedulerService;

import app.channel.ImagePreviewLoadingListener;

import app.chat.attachment.AudioAttachmentView;
import app.chat.attachment.ImageAttachmentView;
import app.chat.attachment.RoundedDrawable;
import app.chat.attachment.UiExtensionsKt;

import app.common2.CommonUtilsKt;
import app.common2.PreviewUrlBuilder;

import app.image.AvatarImageLoader;

import app.input.ClipboardHelper;

import components.ComponentsRuntime;
import components.LazyValueSet;
import components.ProviderDefaults;
import components.SingleUseProvider;

import enginecache.CachePolicy;

import events.AppEvent;
import events.AppEventHandler;

import feedback.MessagePresenter;

import inject.LateProvider;
import inject.ValueProvider;

import java.text.SimpleDateFormat;
import java.util.Map;
import java.util.Objects;
import java.util.Random;

import kotlinx.coroutines.CancellableContinuation;
import kotlinx.coroutines.rx2.SchedulerCoroutineDispatcher;

import options.RequestSettings;

import targets.DisplayTarget;

import text.StringUtils;

import functions.Function1;

import internals.Intrinsics;
import internals.LoadItemsBlock;

import reflect.LazyKeys;

/** Runs one of several deferred actions, selected by {@code kind}. */
public final class DispatchRunnable implements Runnable {
  /**
   * Each constructor fixes kind, and kind decides the runtime types of target and argument. The
   * default branch handles kind 13.
   */
  public final int kind;
  public final Object target;
  public final Object argument;

  public DispatchRunnable(f0_2 previousSourceObserver, LiveData value) {
    this.kind = 5;
    this.target = previousSourceObserver;
    this.argument = value;
  }

  public DispatchRunnable(ProfileInstallerInitializer profileInstallerInitializer, Context context) {
    this.kind = 0;
    this.target = profileInstallerInitializer;
    this.argument = context;
  }

  public DispatchRunnable(
      AttachmentWithPreviewMessageViewHolder attachmentWithPreviewMessageViewHolder,
      Attachment attachment) {
    this.kind = 1;
    this.target = attachmentWithPreviewMessageViewHolder;
    this.argument = attachment;
  }

  public DispatchRunnable(VoiceMessageViewHolder voiceMessageViewHolder, LoadItemsBlock loadItemsBlock) {
    this.kind = 2;
    this.target = voiceMessageViewHolder;
    this.argument = loadItemsBlock;
  }

  public DispatchRunnable(Integer textResource, OnBoardingActivity onBoardingActivityStartActivityResult) {
    this.kind = 3;
    this.target = textResource;
    this.argument = onBoardingActivityStartActivityResult;
  }

  public DispatchRunnable(MessagePresenter presenter, String message) {
    this.kind = 4;
    this.target = presenter;
    this.argument = message;
  }

  public DispatchRunnable(ImageAttachmentView imageAttachmentView, Drawable baseDefaultThumbnail) {
    this.kind = 6;
    this.target = imageAttachmentView;
    this.argument = baseDefaultThumbnail;
  }

  public DispatchRunnable(Function1 function1, RecyclerView requestLayout) {
    this.kind = 7;
    this.target = function1;
    this.argument = requestLayout;
  }

  public DispatchRunnable(Function1 function1, View onEventDispatched) {
    this.kind = 8;
    this.target = function1;
    this.argument = onEventDispatched;
  }

  public DispatchRunnable(
      JobInfoSchedulerService jobInfoSchedulerService, JobParameters jobParameters) {
    this.kind = 9;
    this.target = jobInfoSchedulerService;
    this.argument = jobParameters;
  }

  public DispatchRunnable(SingleUseProvider provider, ValueProvider valueProvider) {
    this.kind = 10;
    this.target = provider;
    this.argument = valueProvider;
  }

  public DispatchRunnable(LazyValueSet lazySet, ValueProvider valueProvider) {
    this.kind = 11;
    this.target = lazySet;
    this.argument = valueProvider;
  }

  public DispatchRunnable(Map.Entry entry, AppEvent event) {
    this.kind = 12;
    this.target = entry;
    this.argument = event;
  }

  public DispatchRunnable(
      CancellableContinuation cancellableContinuation, SchedulerCoroutineDispatcher resumeDispatcher) {
    this.kind = 13;
    this.target = cancellableContinuation;
    this.argument = resumeDispatcher;
  }

  @Override
  public final void run() {
    switch (kind) {
      case 0: {
        ProfileInstallerInitializer profileInstallerInitializer = (ProfileInstallerInitializer) this.target;
        Context applicationContext = (Context) this.argument;
        Objects.requireNonNull(profileInstallerInitializer);
        // Either way the handler posts to the main looper.
        Handler mainLooperCompat = Build.VERSION.SDK_INT >= 28
            ? ProfileInstallerInitializer.b_2.a(Looper.getMainLooper())
            : new Handler(Looper.getMainLooper());
        // nextInt(1000) gives 0 to 999, so the install starts between 5000 and 5999 ms after this
        // runs.
        int nextInt = (new Random()).nextInt(Math.max(1000, 1));
        mainLooperCompat.postDelayed(
            new BackgroundInstallRunnable(applicationContext, 0), nextInt + 5000);
        return;
      }
      case 1: {
        AttachmentWithPreviewMessageViewHolder attachmentWithPreviewMessageViewHolder = (AttachmentWithPreviewMessageViewHolder) target;
        Attachment attachment = (Attachment) argument;
        int i = AttachmentWithPreviewMessageViewHolder.ZERO;
        Intrinsics.checkNotNullParameter(attachmentWithPreviewMessageViewHolder, "this$0");
        Intrinsics.checkNotNullParameter(attachment, "$attachment");
        AvatarImageLoader imageLoader = attachmentWithPreviewMessageViewHolder.imageLoader;
        RoundedDrawable placeholderDrawable = attachmentWithPreviewMessageViewHolder.view.getPlaceHolder();
        Objects.requireNonNull(imageLoader);
        Intrinsics.checkNotNullParameter(attachment, "attachment");
        Intrinsics.checkNotNullParameter(placeholderDrawable, "placeHolderDrawable");
        i_2 glide = imageLoader.glide;

        // A local URI counts only when it is non-null and not blank.
        boolean hasLocalUri = false;
        String localUri = attachment.localUri;
        if (localUri != null) {
          if (!StringUtils.isBlank(localUri)) {
            hasLocalUri = true;
          }
        }
        // Local images are shown directly, everything else through a preview URL
        String url;
        // A local URI is loaded directly only for image MIME types. Anything else goes through a
        // preview URL built from downloadUrl.
        if (hasLocalUri && UiExtensionsKt.isImageMimeType(attachment.originalMimeType)) {
          url = attachment.localUri;
        } else {
          PreviewUrlBuilder urlBuilder = imageLoader.attachmentsImageUrlFormatter;
          Objects.requireNonNull(urlBuilder);
          Intrinsics.checkNotNullParameter(attachment, "attachment");
          url = PreviewUrlBuilder.buildPreviewUrl(
              urlBuilder, attachment.downloadUrl, attachment.originalMimeType, null, 4);
        }
        h_2 requestBuilder = ((h_2) glide.t(url)
          .g(CachePolicy.STANDARD))
          .L_2(new RequestSettings().placeholder(placeholderDrawable));
        Intrinsics.checkNotNullExpressionValue(requestBuilder, "glide.load(\n      if (at…der(placeHolderDrawable))");

        h_2 request = (h_2) requestBuilder.L_2(ImageRequestOptions.forTransformation(
            ((ImageAttachmentView) attachmentWithPreviewMessageViewHolder.view)
                .createBubbleTransformation(attachment.isGif() || attachment.isImage()))).j();

        ImagePreviewLoadingListener listener = new ImagePreviewLoadingListener(attachmentWithPreviewMessageViewHolder, attachment);
        DisplayTarget imageTargetRequest = request.R(listener)
          .Q(attachmentWithPreviewMessageViewHolder.view.getAttachmentImage());

        Intrinsics.checkNotNullExpressionValue(imageTargetRequest, "imageLoader.loadPreview(…nto(view.attachmentImage)");
        // The resulting target is kept on the view holder.
        attachmentWithPreviewMessageViewHolder.imageTarget = imageTargetRequest;
        // The play button shows only for GIFs. The info line is hidden for GIFs and images and
        // shown for every other attachment.
        attachmentWithPreviewMessageViewHolder.view.getGifPlayButton().setVisibility(attachment.isGif() ? View.VISIBLE : View.GONE);
        attachmentWithPreviewMessageViewHolder.view.getAttachmentInfo().setVisibility(attachment.isGif() || attachment.isImage() ? View.GONE : View.VISIBLE);
        return;
      }
      case 2: {
        VoiceMessageViewHolder voiceMessageViewHolder = (VoiceMessageViewHolder) target;
        LoadItemsBlock loadItemsBlock = (LoadItemsBlock) argument;
        ((AudioAttachmentView) voiceMessageViewHolder.view).getAudioProgress().setProgress(loadItemsBlock.progress);
        ((AudioAttachmentView) voiceMessageViewHolder.view).getMessageData().setText(
            UiExtensionsKt.formatDurationMillis(((AudioAttachmentView) voiceMessageViewHolder.view).getMediaPlayer().getDuration() - ((AudioAttachmentView) voiceMessageViewHolder.view).getMediaPlayer().getCurrentPosition()));
        return;
      }
      case 3: {
        Integer textResource = (Integer) target;
        OnBoardingActivity onBoardingActivityStartActivityResult = (OnBoardingActivity) argument;
        LazyKeys[] lazyKeyArr = OnBoardingActivity.bindingProperties;
        Intrinsics.checkNotNullParameter(onBoardingActivityStartActivityResult, "this$0");

        // A resource id of 0 means there is no text to show.
        if (textResource == null || textResource != 0) {
          Intrinsics.checkNotNullExpressionValue(textResource, "textResource");
          ClipboardHelper.showText(onBoardingActivityStartActivityResult, textResource);
        }
        return;
      }
      case 4: {
        MessagePresenter presenter = (MessagePresenter) target;
        String message = (String) argument;
        Intrinsics.checkNotNullParameter(presenter, "this$0");
        Intrinsics.checkNotNullParameter(message, "$message");
        presenter.showMessage(message);
        return;
      }
      case 5: {
        h0_2 mediator = (f0_2) target;
        LiveData source = (LiveData) argument;
        SimpleDateFormat simpleDateFormat = CommonUtilsKt.iso8601Formatter;
        Intrinsics.checkNotNullParameter(mediator, "$mld");
        Intrinsics.checkNotNullParameter(source, "$source");
        // Copies the source's current value into the mediator.
        mediator.m(source.d());
        return;
      }
      case 6: {
        ImageAttachmentView imageAttachmentView = (ImageAttachmentView) target;
        Drawable drawable = (Drawable) argument;
        int i = ImageAttachmentView.defaultFlag;
        Intrinsics.checkNotNullParameter(imageAttachmentView, "this$0");
        imageAttachmentView.getAttachmentImage().setImageDrawable(drawable);
        return;
      }
      case 7: {
        Function1 function1 = (Function1) target;
        RecyclerView recyclerView = (RecyclerView) argument;
        org.joda.time.format.b_2 dateTimeFormatter = UiExtensionsKt.monthDayFormatter;
        Intrinsics.checkNotNullParameter(function1, "$block");
        Intrinsics.checkNotNullParameter(recyclerView, "$this_run");
        function1.invoke(recyclerView);
        return;
      }
      case 8: {
        Function1 function1 = (Function1) target;
        View view = (View) argument;
        org.joda.time.format.b_2 dateTimeFormatter = UiExtensionsKt.monthDayFormatter;
        Intrinsics.checkNotNullParameter(function1, "$block");
        Intrinsics.checkNotNullParameter(view, "$this_run");
        function1.invoke(view);
        return;
      }
      case 9: {
        JobInfoSchedulerService jobInfoSchedulerService = (JobInfoSchedulerService) target;
        JobParameters params = (JobParameters) argument;
        int i = JobInfoSchedulerService.e;
        // false tells the job scheduler not to reschedule this job.
        jobInfoSchedulerService.jobFinished(params, false);
        return;
      }
      case 10: {
        SingleUseProvider provider = (SingleUseProvider) target;
        ValueProvider valueProvider = (ValueProvider) argument;
        int i = ComponentsRuntime.MODE;
        // A second call throws IllegalStateException, because the delegate is no longer UNSET.
        if (provider.delegate != ProviderDefaults.UNSET) {
          throw new IllegalStateException("provide() can be called only once.");
        }
        LateProvider.Callback handler;
        // The handler is read and cleared under the lock, so it is taken only once. It is then
        // called outside the lock.
        synchronized (provider) {
          handler = provider.handler;
          provider.handler = null;
          provider.delegate = valueProvider;
        }
        handler.onProvided(valueProvider);
        return;
      }
      case 11: {
        LazyValueSet lazySet = (LazyValueSet) target;
        ValueProvider valueProvider = (ValueProvider) argument;
        int i = ComponentsRuntime.MODE;
        synchronized (lazySet) {
          // Until values exist, providers are queued. Afterwards each provider is resolved at
          // once, while the lock is held.
          if (lazySet.values == null) {
            lazySet.pendingProviders.add(valueProvider);
          } else {
            lazySet.values.add(valueProvider.get());
          }
        }
        return;
      }
      case 12: {
        Map.Entry entry = (Map.Entry) target;
        AppEvent event = (AppEvent) argument;
        ((AppEventHandler) entry.getKey()).handle(event);
        return;
      }
      default: {
        CancellableContinuation cancellableContinuation = (CancellableContinuation) target;
        SchedulerCoroutineDispatcher dispatcher = (SchedulerCoroutineDispatcher) argument;
        SchedulerCoroutineDispatcher.scheduleResumeAfterDelay$lambda_1(cancellableContinuation, dispatcher);
        return;
      }
    }
  }
}
