/*
 * Holds the views of the news details screen, each looked up once in the constructor from a given
 * root so callers read fields instead of searching the tree. The static inflate methods build the
 * root from fragment_news_details and then pass it to the same constructor that bind uses, so all
 * three entry points end in one set of lookups. The author and page avatars are each wrapped in
 * their own AvatarLabelBinding, which callers reach through authorProfile and pageAvatar.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.Group;

import com.quaranix.reisser.engage.android.R;

/**
 * Binding for fragment_news_details: the toolbar, the header of a widget-layout article (image,
 * title, time, edited text, author and page), the article web view with its progress bars and
 * retry button, and the comments sheet.
 */
public class FragmentNewsDetailsBinding extends LiveTextBinding {
  public final Toolbar toolbar;

  public final View newsLayout;

  public final ViewGroup contentContainer;

  public final View newsHeader;

  public final ImageView image;

  public final TextView title;

  public final TextView time;

  public final TextView text;

  public final TextView editedLabel;

  public final View authorLayout;

  public final AvatarLabelBinding authorProfile;

  public final TextView authorName;

  public final AvatarLabelBinding pageAvatar;

  public final TextView pageName;

  public final Group pageCommunityGroup;

  public final WebView articleWebView;

  public final ProgressBar progressBar;

  public final ProgressBar progress;

  public final View retryButton;

  public final View commentsSheet;

  public final View bottomSheet;

  public FragmentNewsDetailsBinding(View root) {
    // Passes 0 as the second argument, where ItemGlobalSearchHeaderBinding passes 3 and reads
    // slots 0 to 2; this binding uses none of those slots.
    super(root, 0);
    this.toolbar = find(root, R.id.toolbar);
    this.newsLayout = find(root, R.id.newsLayout);
    this.contentContainer = find(root, R.id.contentContainer);
    this.newsHeader = find(root, R.id.newsHeader);
    this.image = find(root, R.id.image);
    this.title = find(root, R.id.title);
    this.time = find(root, R.id.time);
    this.text = find(root, R.id.text);
    this.editedLabel = find(root, R.id.editedLabel);
    this.authorLayout = find(root, R.id.authorLayout);
    this.authorProfile = new AvatarLabelBinding(find(root, R.id.authorProfile));
    this.authorName = find(root, R.id.authorName);
    // The page fields are read from ids with a news prefix, newsPageAvatar and newsPageName, which
    // differ from the field names.
    this.pageAvatar = new AvatarLabelBinding(find(root, R.id.newsPageAvatar));
    this.pageName = find(root, R.id.newsPageName);
    this.pageCommunityGroup = find(root, R.id.pageCommunityGroup);
    this.articleWebView = find(root, R.id.articleWebView);
    this.progressBar = find(root, R.id.progressBar);
    this.progress = find(root, R.id.progress);
    this.retryButton = find(root, R.id.retryButton);
    this.commentsSheet = find(root, R.id.commentsSheet);
    this.bottomSheet = find(root, R.id.bottomSheet);
  }

  public static FragmentNewsDetailsBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    return new FragmentNewsDetailsBinding(inflateView(inflater, R.layout.fragment_news_details, parent, attachToParent));
  }

  public static FragmentNewsDetailsBinding inflate(LayoutInflater inflater) {
    // Passes no parent and no attach, so the returned root stands alone until the caller adds it
    // to a view tree.
    return inflate(inflater, null, false);
  }

  /**
   * Wraps a view that is already inflated and reads no layout, so every id is looked up in
   * whatever tree is passed.
   */
  public static FragmentNewsDetailsBinding bind(View view) {
    return new FragmentNewsDetailsBinding(view);
  }
}
