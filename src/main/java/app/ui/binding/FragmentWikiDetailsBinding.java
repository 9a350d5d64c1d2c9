/*
 * Holds the views of the wiki article screen, looked up once from a root in the constructor, which
 * inflate and bind both reach. Several views are published under two names: webView is the same
 * object as articleWebView, toolHeader as toolbar and topBox as contentContainer, so a change made
 * through either name reaches the same view. The sender avatar and the page or community avatar
 * are each split into an AvatarViews pair of image and initials.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.constraintlayout.widget.Group;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingComponent;
import androidx.recyclerview.widget.RecyclerView;
import com.quaranix.reisser.engage.android.R;

/**
 * Binding for fragment_wiki_details: the toolbar, the article web view with its sub-article list and action view, and the comments bottom sheet.
 */
public class FragmentWikiDetailsBinding extends LiveTextBinding {
  public final Toolbar toolbar;

  public final LinearLayout contentContainer;

  public final WebView articleWebView;

  /** The article's web view, under the name the details observer reads. */
  public final WebView webView;

  public final RecyclerView recyclerView;

  public final View actionView;

  public final LinearLayout bottomSheet;

  // The article's header and sections under the names the detail observer reads them by.
  public final Toolbar toolHeader;

  public final LinearLayout topBox;

  public final View commentsFragment;

  public final ProgressBar progressBar;

  public final TextView senderName;

  public final AvatarViews pageCommunityAvatar;

  public final Group pageCommunityGroup;

  public final LinearLayout childArticlesSection;

  public final Button showMoreButton;

  public final LinearLayout message;

  public final FrameLayout articleContent;

  public final AvatarViews senderAvatar;

  public final TextView SenderPublicIcon;

  public final TextView label;

  public final TextView title;

  public final TextView date;

  /** The page or community avatar: its picture and its initials. */
  public static final class AvatarViews {
    public final ImageView avatar;

    public final TextView initials;

    /**
     * Package-private, so only code in this package, such as this binding's constructor, builds
     * the pairs.
     */
    AvatarViews(ImageView avatar, TextView initials) {
      this.avatar = avatar;
      this.initials = initials;
    }
  }

  /**
   * The bindingComponent argument is not read; inflate and bind pass null.
   */
  public FragmentWikiDetailsBinding(DataBindingComponent bindingComponent, View root) {
    super(root, 0);
    this.toolbar = find(root, R.id.toolbar);
    this.contentContainer = find(root, R.id.contentContainer);
    this.articleWebView = find(root, R.id.articleWebView);
    // Must follow the articleWebView lookup, since it copies that field; Java rejects reading a
    // final field before it is assigned.
    this.webView = articleWebView;
    this.recyclerView = find(root, R.id.recyclerView);
    this.actionView = find(root, R.id.actionView);
    this.bottomSheet = find(root, R.id.bottomSheet);
    // The same reuse applies to toolHeader and topBox: there is no extra lookup, and the fields
    // share the views found above.
    this.toolHeader = toolbar;
    this.topBox = contentContainer;
    this.commentsFragment = find(root, R.id.commentsFragment);
    this.progressBar = find(root, R.id.progressBar);
    this.senderName = find(root, R.id.senderName);
    // Each avatar pair is built from two ids, one for the image and one for the initials.
    this.pageCommunityAvatar = new AvatarViews(find(root, R.id.pageCommunityAvatarImage), find(root, R.id.pageCommunityAvatarInitials));
    this.pageCommunityGroup = find(root, R.id.pageCommunityGroup);
    this.childArticlesSection = find(root, R.id.childArticlesSection);
    this.showMoreButton = find(root, R.id.showMoreButton);
    this.message = find(root, R.id.message);
    this.articleContent = find(root, R.id.articleContent);
    this.senderAvatar = new AvatarViews(find(root, R.id.senderAvatarImage), find(root, R.id.senderAvatarInitials));
    this.SenderPublicIcon = find(root, R.id.senderPublicIcon);
    this.label = find(root, R.id.label);
    this.title = find(root, R.id.title);
    this.date = find(root, R.id.date);
    // Requested last, once every final field is set.
    invalidateAll();
  }

  public static FragmentWikiDetailsBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    return new FragmentWikiDetailsBinding(null, inflateView(inflater, R.layout.fragment_wiki_details, parent, attachToParent));
  }

  public static FragmentWikiDetailsBinding inflate(LayoutInflater inflater) {
    // Inflates with no parent and no attach, and returns a root that the caller adds itself.
    return inflate(inflater, null, false);
  }

  /**
   * Wraps an existing tree without inflating anything; the ids are looked up in that tree.
   */
  public static FragmentWikiDetailsBinding bind(View view) {
    return new FragmentWikiDetailsBinding(null, view);
  }
}
