/*
 * Turns a layout resource id and an inflated root view into the matching data-binding object from
 * app.ui.binding, for 73 layouts. The static layoutIds table first turns the resource id into a
 * local index from 1 to 73, which the LAYOUT_ constants name. getDataBinder switches on that
 * index, checks that the root view's tag is exactly "layout/<name>_0", and constructs that
 * layout's binding class: indices 1 to 50 in one switch, 51 to 73 in a second, bucketed block. A
 * layout id missing from the table yields null. getLayoutId runs the other way, from a root tag
 * back to a resource id through reflection on R.layout.
 */
package com.quaranix.messenger.android;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.ui.binding.AboutBinding;
import app.ui.binding.ActivityChannelBindingImpl;
import app.ui.binding.AdapterItemDownloadsBindingImpl;
import app.ui.binding.AllAppsItemBinding;
import app.ui.binding.AuthProviderItemBinding;
import app.ui.binding.AvatarViewBinding;
import app.ui.binding.BlogArticleItemBindingImpl;
import app.ui.binding.BookmarkWidgetItemBindingImpl;
import app.ui.binding.ChannelAttachmentsActivityBinding;
import app.ui.binding.ChannelDetailsBindingImpl;
import app.ui.binding.ChannelFilesBindingImpl;
import app.ui.binding.ChannelGroupDetailsActivityBinding;
import app.ui.binding.ChatBoxViewBinding;
import app.ui.binding.CommentItemBinding;
import app.ui.binding.CommunityItemBinding2;
import app.ui.binding.ComposerButtonsBinding;
import app.ui.binding.ContactBindingImpl;
import app.ui.binding.ContactDetailsActivityBinding;
import app.ui.binding.ContactItemBinding;
import app.ui.binding.ContactRoleItemBinding;
import app.ui.binding.ContentAppFragmentBinding;
import app.ui.binding.CreateItemBindingImpl;
import app.ui.binding.CreateSingleChannelFragmentBinding;
import app.ui.binding.DisabledCommentingMessageBindingImpl;
import app.ui.binding.DomainBinding;
import app.ui.binding.FileListItemBinding;
import app.ui.binding.FragmentChannelsBinding;
import app.ui.binding.GlobalSearchArticleBindingImpl;
import app.ui.binding.GlobalSearchFooterItemBinding;
import app.ui.binding.GlobalSearchHeaderItemBinding;
import app.ui.binding.GlobalSearchSenderItemBinding;
import app.ui.binding.HomepageFragmentBinding;
import app.ui.binding.HomepageWidgetCalloutItemBinding;
import app.ui.binding.HomepageWidgetDividerItemBinding;
import app.ui.binding.ImageGroupPreviewBinding;
import app.ui.binding.ImageGroupViewBinding;
import app.ui.binding.IntroScreenBindingImpl;
import app.ui.binding.LatestFileItemBindingImpl;
import app.ui.binding.LatestFilesWidgetBindingImpl;
import app.ui.binding.LatestWikiArticleBindingImpl;
import app.ui.binding.ManageGroupChannelBaseFragmentBinding;
import app.ui.binding.OnBoardingChangePasswordFragmentBinding;
import app.ui.binding.OnBoardingLoginFragmentBinding;
import app.ui.binding.PageItemBinding;
import app.ui.binding.PasswordFragmentBinding;
import app.ui.binding.PollBindingImpl;
import app.ui.binding.PollOptionBinding;
import app.ui.binding.PostExcerptBinding;
import app.ui.binding.PostMediaBindingImpl;
import app.ui.binding.RecommendedBlogWidgetBinding;
import app.ui.binding.ReportedUnderReviewBinding;
import app.ui.binding.TitleItemBinding;
import app.ui.binding.SearchBinding;
import app.ui.binding.SelectableContactItemBinding;
import app.ui.binding.SelectedContactItemBinding;
import app.ui.binding.SettingsActivityBinding;
import app.ui.binding.TimelineDetailsPostBindingImpl;
import app.ui.binding.TimelineItemBinding2;
import app.ui.binding.TimelineItemBindingImpl;
import app.ui.binding.TimelineSocialComponentsBinding;
import app.ui.binding.TimelineStickyHeaderViewBinding;
import app.ui.binding.UnreadCountBindingImpl;
import app.ui.binding.VideoWidgetBinding;
import app.ui.binding.WebLoginBindingImpl;
import app.ui.binding.WidgetBookmarkingItemBinding;
import app.ui.binding.WidgetButtonBinding;
import app.ui.binding.WidgetButtonBindingImpl;
import app.ui.binding.WidgetDownloadsItemBinding;
import app.ui.binding.WidgetLatestWikisBindingImpl;
import app.ui.binding.WidgetRteItemBinding;
import app.ui.binding.WidgetSingleFileItemBinding;
import app.ui.binding.WidgetUserProfileItemBinding;
import app.ui.binding.WidgetWikiArticleItemBinding;
import app.ui.binding.WikiAppFragmentBinding;
import app.ui.binding.WikiArticleItemViewBinding;

import com.quaranix.reisser.engage.android.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds no instance state, so every method reads only the static layoutIds table and its own
 * arguments, and one instance can serve any number of calls. The static block below puts literal
 * numbers rather than these constants, so each LAYOUT_ value must be kept equal by hand to the
 * number put for the same layout.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local indices start at 1, not 0, because SparseIntArray.get answers 0 for a key it does not
   * hold, and both getDataBinder and getLayoutId read 0 as "not one of this mapper's layouts". A
   * layout given index 0 would therefore be unreachable.
   */
  private static final int LAYOUT_ACTIVITYABOUT = 1;
  private static final int LAYOUT_ACTIVITYCHANNEL = 2;
  private static final int LAYOUT_ACTIVITYCHANNELATTACHMENTS = 3;
  private static final int LAYOUT_ACTIVITYCHANNELDETAILS = 4;
  private static final int LAYOUT_ACTIVITYCHANNELGROUPDETAILS = 5;
  private static final int LAYOUT_ACTIVITYCONTACTDETAILS = 6;
  private static final int LAYOUT_ACTIVITYSETTINGS = 7;
  private static final int LAYOUT_ACTIVITYWEBLOGIN = 8;
  private static final int LAYOUT_ADAPTERBOOKMARKWIDGETITEMVIEW = 9;
  private static final int LAYOUT_ADAPTERITEMALLAPPS = 10;
  private static final int LAYOUT_ADAPTERITEMAUTHPROVIDER = 11;
  private static final int LAYOUT_ADAPTERITEMCHANNELMEMBER = 12;
  private static final int LAYOUT_ADAPTERITEMCOMMENT = 13;
  private static final int LAYOUT_ADAPTERITEMCONTACT = 14;
  private static final int LAYOUT_ADAPTERITEMDOWNLOADS = 15;
  private static final int LAYOUT_ADAPTERITEMGLOBALSEARCHARTICLE = 16;
  private static final int LAYOUT_ADAPTERITEMGLOBALSEARCHFILE = 17;
  private static final int LAYOUT_ADAPTERITEMGLOBALSEARCHFOOTER = 18;
  private static final int LAYOUT_ADAPTERITEMGLOBALSEARCHHEADER = 19;
  private static final int LAYOUT_ADAPTERITEMGLOBALSEARCHSENDER = 20;
  private static final int LAYOUT_ADAPTERITEMGLOBALSEARCHTIMELINEPOST = 21;
  private static final int LAYOUT_ADAPTERITEMHOMEPAGEWIDGETBUTTON = 22;
  private static final int LAYOUT_ADAPTERITEMHOMEPAGEWIDGETCALLOUT = 23;
  private static final int LAYOUT_ADAPTERITEMHOMEPAGEWIDGETDIVIDER = 24;
  private static final int LAYOUT_ADAPTERITEMHOMEPAGEWIDGETVIDEO = 25;
  private static final int LAYOUT_ADAPTERITEMLATESTFILES = 26;
  private static final int LAYOUT_ADAPTERITEMLATESTWIKIARTICLES = 27;
  private static final int LAYOUT_ADAPTERITEMPAGE = 28;
  private static final int LAYOUT_ADAPTERITEMPOLLANSWER = 29;
  private static final int LAYOUT_ADAPTERITEMSELECTABLECONTACT = 30;
  private static final int LAYOUT_ADAPTERITEMSELECTEDCONTACT = 31;
  private static final int LAYOUT_ADAPTERITEMTIMELINE = 32;
  private static final int LAYOUT_ADAPTERITEMTIMELINECREATEITEM = 33;
  private static final int LAYOUT_ADAPTERITEMWIDGETBLOGARTICLE = 34;
  private static final int LAYOUT_ADAPTERITEMWIDGETBOOKMARKING = 35;
  private static final int LAYOUT_ADAPTERITEMWIDGETDOWNLOADS = 36;
  private static final int LAYOUT_ADAPTERITEMWIDGETLATESTFILES = 37;
  private static final int LAYOUT_ADAPTERITEMWIDGETLATESTWIKIS = 38;
  private static final int LAYOUT_ADAPTERITEMWIDGETMEDIA = 39;
  private static final int LAYOUT_ADAPTERITEMWIDGETPOLL = 40;
  private static final int LAYOUT_ADAPTERITEMWIDGETRECOMMENDEDBLOGARTICLE = 41;
  private static final int LAYOUT_ADAPTERITEMWIDGETRTE = 42;
  private static final int LAYOUT_ADAPTERITEMWIDGETSINGLEFILE = 43;
  private static final int LAYOUT_ADAPTERITEMWIDGETUSERPROFILE = 44;
  private static final int LAYOUT_ADAPTERITEMWIDGETWIKIARTICLE = 45;
  private static final int LAYOUT_BOTTOMSHEETCHANNELCONTACT = 46;
  private static final int LAYOUT_CHATBOXVIEW = 47;
  private static final int LAYOUT_CREATESINGLECHANNELFRAGMENT = 48;
  private static final int LAYOUT_EXPANDABLECHATIMAGEBUTTONSLAYOUT = 49;
  /**
   * Index 50 is the last one served by the first switch in getDataBinder. The second block only
   * takes indices above 50, so this boundary decides which of the two switches a new layout's case
   * has to go into.
   */
  private static final int LAYOUT_FRAGMENTCONTENTAPP = 50;
  /**
   * Index 51 is the first one served by the second block of getDataBinder, where id = 51 - 50 = 1
   * and 1 / 50 = 0 selects the stringId 0 case.
   */
  private static final int LAYOUT_FRAGMENTDOCUMENTSAPP = 51;
  private static final int LAYOUT_FRAGMENTGLOBALSEARCH = 52;
  private static final int LAYOUT_FRAGMENTHOMECHANNELS = 53;
  private static final int LAYOUT_FRAGMENTHOMEPAGE = 54;
  private static final int LAYOUT_FRAGMENTONBOARDINGCHANGEPASSWORD = 55;
  private static final int LAYOUT_FRAGMENTONBOARDINGDOMAININPUT = 56;
  private static final int LAYOUT_FRAGMENTONBOARDINGINITIAL = 57;
  private static final int LAYOUT_FRAGMENTONBOARDINGLOGIN = 58;
  private static final int LAYOUT_FRAGMENTPASSWORD = 59;
  private static final int LAYOUT_FRAGMENTTIMELINEDETAILSPOST = 60;
  private static final int LAYOUT_FRAGMENTWIKIAPP = 61;
  private static final int LAYOUT_ITEMCOMMUNITY = 62;
  private static final int LAYOUT_ITEMIMAGEGROUPPREVIEW = 63;
  private static final int LAYOUT_MANAGEGROUPCHANNELBASEFRAGMENT = 64;
  private static final int LAYOUT_SCROLLTOUNREADMESSAGEVIEW = 65;
  private static final int LAYOUT_VIEWAVATAR = 66;
  private static final int LAYOUT_VIEWDISABLEDCOMMENTINGMESSAGE = 67;
  private static final int LAYOUT_VIEWIMAGEGROUP = 68;
  private static final int LAYOUT_VIEWTIMELINEPOST = 69;
  private static final int LAYOUT_VIEWTIMELINEREPORTEDUNDERREVIEW = 70;
  private static final int LAYOUT_VIEWTIMELINESOCIALCOMPONENTS = 71;
  private static final int LAYOUT_VIEWTIMELINESTICKYHEADER = 72;
  /**
   * Index 73 is the highest in use. It equals the initial capacity given to layoutIds, and in the
   * second block it gives id 23 and stringId 0, as does every index from 51 up to 99.
   */
  private static final int LAYOUT_WIKIARTICLEITEMVIEW = 73;

  // Maps layout resource ids to the local indices handled in getDataBinder.
  public static final SparseIntArray layoutIds = new SparseIntArray(73);

  static {
    // The block runs once, when the class is initialized, so the table is full before any method
    // can read it. Each literal must equal the LAYOUT_ constant of the same layout. If
    // activity_about were put as 5, its root view would be tested against the
    // activity_channel_group_details tag and would throw IllegalArgumentException.
    // SparseIntArray.put replaces the value of a key already present, so a repeated resource id
    // would keep only the later index.
    layoutIds.put(R.layout.activity_about, 1);
    layoutIds.put(R.layout.activity_channel, 2);
    layoutIds.put(R.layout.activity_channel_attachments, 3);
    layoutIds.put(R.layout.activity_channel_details, 4);
    layoutIds.put(R.layout.activity_channel_group_details, 5);
    layoutIds.put(R.layout.activity_contact_details, 6);
    layoutIds.put(R.layout.activity_settings, 7);
    layoutIds.put(R.layout.activity_web_login, 8);
    layoutIds.put(R.layout.adapter_bookmark_widget_item_view, 9);
    layoutIds.put(R.layout.adapter_item_all_apps, 10);
    layoutIds.put(R.layout.adapter_item_auth_provider, 11);
    layoutIds.put(R.layout.adapter_item_channel_member, 12);
    layoutIds.put(R.layout.adapter_item_comment, 13);
    layoutIds.put(R.layout.adapter_item_contact, 14);
    layoutIds.put(R.layout.adapter_item_downloads, 15);
    layoutIds.put(R.layout.adapter_item_global_search_article, 16);
    layoutIds.put(R.layout.adapter_item_global_search_file, 17);
    layoutIds.put(R.layout.adapter_item_global_search_footer, 18);
    layoutIds.put(R.layout.adapter_item_global_search_header, 19);
    layoutIds.put(R.layout.adapter_item_global_search_sender, 20);
    layoutIds.put(R.layout.adapter_item_global_search_timeline_post, 21);
    layoutIds.put(R.layout.adapter_item_homepage_widget_button, 22);
    layoutIds.put(R.layout.adapter_item_homepage_widget_callout, 23);
    layoutIds.put(R.layout.adapter_item_homepage_widget_divider, 24);
    layoutIds.put(R.layout.adapter_item_homepage_widget_video, 25);
    layoutIds.put(R.layout.adapter_item_latest_files, 26);
    layoutIds.put(R.layout.adapter_item_latest_wiki_articles, 27);
    layoutIds.put(R.layout.adapter_item_page, 28);
    layoutIds.put(R.layout.adapter_item_poll_answer, 29);
    layoutIds.put(R.layout.adapter_item_selectable_contact, 30);
    layoutIds.put(R.layout.adapter_item_selected_contact, 31);
    layoutIds.put(R.layout.adapter_item_timeline, 32);
    layoutIds.put(R.layout.adapter_item_timeline_create_item, 33);
    layoutIds.put(R.layout.adapter_item_widget_blog_article, 34);
    layoutIds.put(R.layout.adapter_item_widget_bookmarking, 35);
    layoutIds.put(R.layout.adapter_item_widget_downloads, 36);
    layoutIds.put(R.layout.adapter_item_widget_latest_files, 37);
    layoutIds.put(R.layout.adapter_item_widget_latest_wikis, 38);
    layoutIds.put(R.layout.adapter_item_widget_media, 39);
    layoutIds.put(R.layout.adapter_item_widget_poll, 40);
    layoutIds.put(R.layout.adapter_item_widget_recommended_blog_article, 41);
    layoutIds.put(R.layout.adapter_item_widget_rte, 42);
    layoutIds.put(R.layout.adapter_item_widget_single_file, 43);
    layoutIds.put(R.layout.adapter_item_widget_user_profile, 44);
    layoutIds.put(R.layout.adapter_item_widget_wiki_article, 45);
    layoutIds.put(R.layout.bottom_sheet_channel_contact, 46);
    layoutIds.put(R.layout.chat_box_view, 47);
    layoutIds.put(R.layout.create_single_channel_fragment, 48);
    layoutIds.put(R.layout.expandable_chat_image_buttons_layout, 49);
    // fragment_content_app takes 50, the last index the first switch in getDataBinder covers.
    layoutIds.put(R.layout.fragment_content_app, 50);
    // fragment_documents_app takes 51 and is the first layout resolved through the second block of
    // getDataBinder rather than the first switch.
    layoutIds.put(R.layout.fragment_documents_app, 51);
    layoutIds.put(R.layout.fragment_global_search, 52);
    layoutIds.put(R.layout.fragment_home_channels, 53);
    layoutIds.put(R.layout.fragment_homepage, 54);
    layoutIds.put(R.layout.fragment_on_boarding_change_password, 55);
    layoutIds.put(R.layout.fragment_on_boarding_domain_input, 56);
    layoutIds.put(R.layout.fragment_on_boarding_initial, 57);
    layoutIds.put(R.layout.fragment_on_boarding_login, 58);
    layoutIds.put(R.layout.fragment_password, 59);
    layoutIds.put(R.layout.fragment_timeline_details_post, 60);
    layoutIds.put(R.layout.fragment_wiki_app, 61);
    layoutIds.put(R.layout.item_community, 62);
    layoutIds.put(R.layout.item_image_group_preview, 63);
    layoutIds.put(R.layout.manage_group_channel_base_fragment, 64);
    layoutIds.put(R.layout.scroll_to_unread_message_view, 65);
    layoutIds.put(R.layout.view_avatar, 66);
    layoutIds.put(R.layout.view_disabled_commenting_message, 67);
    layoutIds.put(R.layout.view_image_group, 68);
    layoutIds.put(R.layout.view_timeline_post, 69);
    layoutIds.put(R.layout.view_timeline_reported_under_review, 70);
    layoutIds.put(R.layout.view_timeline_social_components, 71);
    layoutIds.put(R.layout.view_timeline_sticky_header, 72);
    // This 73rd entry exactly fills the capacity the table was created with. A further put still
    // works, because SparseIntArray grows its arrays, but the capacity and the highest LAYOUT_
    // value would then differ.
    layoutIds.put(R.layout.wiki_article_item_view, 73);
  }

  /**
   * Each call builds a new list holding a fresh base-adapters mapper. The data-binding framework
   * also consults the mappers in this list, so layouts this class has no entry for can still be
   * resolved there.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Sized 1 for the single mapper added on the next line.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  /**
   * Works in two passes over the same local index. For example, R.layout.view_avatar maps to 66,
   * which matches no case in the first switch. The second block turns it into id 16 and stringId
   * 0, and the inner switch returns AvatarViewBinding when the tag is "layout/view_avatar_0".
   * Every known index either returns a new binding or throws, so null comes back only for ids
   * absent from layoutIds.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // Any resource id the static block did not put gives 0 here. That fails both the > 0 and the >
    // 50 tests, so control goes straight to the final return null.
    int localizedLayoutId = layoutIds.get(layoutId);
    // The condition admits 1 to 73, but the switch below has cases only for 1 to 50. For 51 to 73
    // it matches nothing and has no default, so control leaves this block and reaches the second
    // one.
    if(localizedLayoutId > 0) {
      // The tag is read before the switch looks at the index. A tagless root view therefore fails
      // here for every known layout, including those from 51 to 73 that are resolved only later.
      final Object tag = view.getTag();
      if(tag == null) {
        // RuntimeException, not IllegalArgumentException: a missing tag is reported apart from a
        // tag that is present but wrong.
        throw new RuntimeException("view must have a tag");
      }
      // With no default case, an index without a case here falls through to the second block
      // instead of failing.
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIVITYABOUT: {
          // The string literal is the receiver of equals, so a tag that is not a String compares
          // false and goes to the throw below. Only this exact string selects the binding.
          if ("layout/activity_about_0".equals(tag)) {
            // A new binding is built on every call from the component and the root view; nothing
            // is cached in this class.
            return new AboutBinding(component, view);
          }
          // The message quotes the received tag, which shows how the root view's tag differs from
          // the expected "layout/activity_about_0".
          throw new IllegalArgumentException("The tag for activity_about is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYCHANNEL: {
          if ("layout/activity_channel_0".equals(tag)) {
            // Some cases construct a class ending in Impl and others a class without it. Each case
            // names the concrete class to build, so the right name has to be taken from this
            // switch and not inferred.
            return new ActivityChannelBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_channel is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYCHANNELATTACHMENTS: {
          if ("layout/activity_channel_attachments_0".equals(tag)) {
            return new ChannelAttachmentsActivityBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_channel_attachments is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYCHANNELDETAILS: {
          if ("layout/activity_channel_details_0".equals(tag)) {
            return new ChannelDetailsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_channel_details is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYCHANNELGROUPDETAILS: {
          if ("layout/activity_channel_group_details_0".equals(tag)) {
            return new ChannelGroupDetailsActivityBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_channel_group_details is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYCONTACTDETAILS: {
          if ("layout/activity_contact_details_0".equals(tag)) {
            return new ContactDetailsActivityBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_contact_details is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYSETTINGS: {
          if ("layout/activity_settings_0".equals(tag)) {
            return new SettingsActivityBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_settings is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYWEBLOGIN: {
          if ("layout/activity_web_login_0".equals(tag)) {
            return new WebLoginBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_web_login is invalid. Received: " + tag);
        }
        case  LAYOUT_ADAPTERBOOKMARKWIDGETITEMVIEW: {
          if ("layout/adapter_bookmark_widget_item_view_0".equals(tag)) {
            return new BookmarkWidgetItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for adapter_bookmark_widget_item_view is invalid. Received: " + tag);
        }
        case  LAYOUT_ADAPTERITEMALLAPPS: {
          if ("layout/adapter_item_all_apps_0".equals(tag)) {
            return new AllAppsItemBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for adapter_item_all_apps is invalid. Received: " + tag);
        }
        case  LAYOUT_ADAPTERITEMAUTHPROVIDER: {
          if ("layout/adapter_item_auth_provider_0".equals(tag)) {
            return new AuthProviderItemBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for adapter_item_auth_provider is invalid. Received: " + tag);
        }
        case  LAYOUT_ADAPTERITEMCHANNELMEMBER: {
          if ("layout/adapter_item_channel_member_0".equals(tag)) {
            // adapter_item_channel_member is served by ContactRoleItemBinding. The class name
            // cannot be derived from the layout name, and this case is where that pairing is
            // recorded.
            return new ContactRoleItemBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for adapter_item_channel_member is invalid. Received: " + tag);
        }
        case  LAYOUT_ADAPTERITEMCOMMENT: {
          if ("layout/adapter_item_comment_0".equals(tag)) {
            return new CommentItemBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for adapter_item_comment is invalid. Received: " + tag);
        }
        case  LAYOUT_ADAPTERITEMCONTACT: {
          if ("layout/adapter_item_contact_0".equals(tag)) {
            return new ContactItemBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for adapter_item_contact is invalid. Received: " + tag);
        }
        case  LAYOUT_ADAPTERITEMDOWNLOADS: {
          if ("layout/adapter_item_downloads_0".equals(tag)) {
            return new AdapterItemDownloadsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for adapter_item_downloads is invalid. Received: " + tag);
        }
        case  LAYOUT_ADAPTERITEMGLOBALSEARCHARTICLE: {
          if ("layout/adapter_item_global_search_article_0".equals(tag)) {
            return new GlobalSearchArticleBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for adapter_item_global_search_article is invalid. Received: " + tag);
        }
        case  LAYOUT_ADAPTERITEMGLOBALSEARCHFILE: {
          if ("layout/adapter_item_global_search_file_0".equals(tag)) {
            // The global-search file row is bound through FileListItemBinding, not a class
            // carrying the global search name.
            return new FileListItemBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for adapter_item_global_search_file is invalid. Received: " + tag);
        }
        case  LAYOUT_ADAPTERITEMGLOBALSEARCHFOOTER: {
          if ("layout/adapter_item_global_search_footer_0".equals(tag)) {
            return new GlobalSearchFooterItemBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for adapter_item_global_search_footer is invalid. Received: " + tag);
        }
        case  LAYOUT_ADAPTERITEMGLOBALSEARCHHEADER: {
          if ("layout/adapter_item_global_search_header_0".equals(tag)) {
            return new GlobalSearchHeaderItemBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for adapter_item_global_search_header is invalid. Received: " + tag);
        }
        case  LAYOUT_ADAPTERITEMGLOBALSEARCHSENDER: {
          if ("layout/adapter_item_global_search_sender_0".equals(tag)) {
            return new GlobalSearchSenderItemBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for adapter_item_global_search_sender is invalid. Received: " + tag);
        }
        case  LAYOUT_ADAPTERITEMGLOBALSEARCHTIMELINEPOST: {
          if ("layout/adapter_item_global_search_timeline_post_0".equals(tag)) {
            // adapter_item_global_search_timeline_post is bound through PostExcerptBinding.
            return new PostExcerptBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for adapter_item_global_search_timeline_post is invalid. Received: " + tag);
        }
        case  LAYOUT_ADAPTERITEMHOMEPAGEWIDGETBUTTON: {
          if ("layout/adapter_item_homepage_widget_button_0".equals(tag)) {
            // WidgetButtonBindingImpl, the Impl form, is what this case constructs for
            // adapter_item_homepage_widget_button.
            return new WidgetButtonBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for adapter_item_homepage_widget_button is invalid. Received: " + tag);
        }
        case  LAYOUT_ADAPTERITEMHOMEPAGEWIDGETCALLOUT: {
          if ("layout/adapter_item_homepage_widget_callout_0".equals(tag)) {
            return new HomepageWidgetCalloutItemBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for adapter_item_homepage_widget_callout is invalid. Received: " + tag);
        }
        case  LAYOUT_ADAPTERITEMHOMEPAGEWIDGETDIVIDER: {
          if ("layout/adapter_item_homepage_widget_divider_0".equals(tag)) {
            return new HomepageWidgetDividerItemBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for adapter_item_homepage_widget_divider is invalid. Received: " + tag);
        }
        case  LAYOUT_ADAPTERITEMHOMEPAGEWIDGETVIDEO: {
          if ("layout/adapter_item_homepage_widget_video_0".equals(tag)) {
            return new VideoWidgetBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for adapter_item_homepage_widget_video is invalid. Received: " + tag);
        }
        case  LAYOUT_ADAPTERITEMLATESTFILES: {
          if ("layout/adapter_item_latest_files_0".equals(tag)) {
            return new LatestFileItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for adapter_item_latest_files is invalid. Received: " + tag);
        }
        case  LAYOUT_ADAPTERITEMLATESTWIKIARTICLES: {
          if ("layout/adapter_item_latest_wiki_articles_0".equals(tag)) {
            return new LatestWikiArticleBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for adapter_item_latest_wiki_articles is invalid. Received: " + tag);
        }
        case  LAYOUT_ADAPTERITEMPAGE: {
          if ("layout/adapter_item_page_0".equals(tag)) {
            return new PageItemBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for adapter_item_page is invalid. Received: " + tag);
        }
        case  LAYOUT_ADAPTERITEMPOLLANSWER: {
          if ("layout/adapter_item_poll_answer_0".equals(tag)) {
            return new PollOptionBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for adapter_item_poll_answer is invalid. Received: " + tag);
        }
        case  LAYOUT_ADAPTERITEMSELECTABLECONTACT: {
          if ("layout/adapter_item_selectable_contact_0".equals(tag)) {
            return new SelectableContactItemBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for adapter_item_selectable_contact is invalid. Received: " + tag);
        }
        case  LAYOUT_ADAPTERITEMSELECTEDCONTACT: {
          if ("layout/adapter_item_selected_contact_0".equals(tag)) {
            return new SelectedContactItemBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for adapter_item_selected_contact is invalid. Received: " + tag);
        }
        case  LAYOUT_ADAPTERITEMTIMELINE: {
          if ("layout/adapter_item_timeline_0".equals(tag)) {
            // adapter_item_timeline uses TimelineItemBinding2. view_timeline_post, at index 69,
            // uses the different class TimelineItemBindingImpl, so the two must not be confused
            // when editing either case.
            return new TimelineItemBinding2(component, view);
          }
          throw new IllegalArgumentException("The tag for adapter_item_timeline is invalid. Received: " + tag);
        }
        case  LAYOUT_ADAPTERITEMTIMELINECREATEITEM: {
          if ("layout/adapter_item_timeline_create_item_0".equals(tag)) {
            return new CreateItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for adapter_item_timeline_create_item is invalid. Received: " + tag);
        }
        case  LAYOUT_ADAPTERITEMWIDGETBLOGARTICLE: {
          if ("layout/adapter_item_widget_blog_article_0".equals(tag)) {
            return new BlogArticleItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for adapter_item_widget_blog_article is invalid. Received: " + tag);
        }
        case  LAYOUT_ADAPTERITEMWIDGETBOOKMARKING: {
          if ("layout/adapter_item_widget_bookmarking_0".equals(tag)) {
            return new WidgetBookmarkingItemBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for adapter_item_widget_bookmarking is invalid. Received: " + tag);
        }
        case  LAYOUT_ADAPTERITEMWIDGETDOWNLOADS: {
          if ("layout/adapter_item_widget_downloads_0".equals(tag)) {
            return new WidgetDownloadsItemBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for adapter_item_widget_downloads is invalid. Received: " + tag);
        }
        case  LAYOUT_ADAPTERITEMWIDGETLATESTFILES: {
          if ("layout/adapter_item_widget_latest_files_0".equals(tag)) {
            return new LatestFilesWidgetBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for adapter_item_widget_latest_files is invalid. Received: " + tag);
        }
        case  LAYOUT_ADAPTERITEMWIDGETLATESTWIKIS: {
          if ("layout/adapter_item_widget_latest_wikis_0".equals(tag)) {
            return new WidgetLatestWikisBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for adapter_item_widget_latest_wikis is invalid. Received: " + tag);
        }
        case  LAYOUT_ADAPTERITEMWIDGETMEDIA: {
          if ("layout/adapter_item_widget_media_0".equals(tag)) {
            return new PostMediaBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for adapter_item_widget_media is invalid. Received: " + tag);
        }
        case  LAYOUT_ADAPTERITEMWIDGETPOLL: {
          if ("layout/adapter_item_widget_poll_0".equals(tag)) {
            return new PollBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for adapter_item_widget_poll is invalid. Received: " + tag);
        }
        case  LAYOUT_ADAPTERITEMWIDGETRECOMMENDEDBLOGARTICLE: {
          if ("layout/adapter_item_widget_recommended_blog_article_0".equals(tag)) {
            return new RecommendedBlogWidgetBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for adapter_item_widget_recommended_blog_article is invalid. Received: " + tag);
        }
        case  LAYOUT_ADAPTERITEMWIDGETRTE: {
          if ("layout/adapter_item_widget_rte_0".equals(tag)) {
            return new WidgetRteItemBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for adapter_item_widget_rte is invalid. Received: " + tag);
        }
        case  LAYOUT_ADAPTERITEMWIDGETSINGLEFILE: {
          if ("layout/adapter_item_widget_single_file_0".equals(tag)) {
            return new WidgetSingleFileItemBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for adapter_item_widget_single_file is invalid. Received: " + tag);
        }
        case  LAYOUT_ADAPTERITEMWIDGETUSERPROFILE: {
          if ("layout/adapter_item_widget_user_profile_0".equals(tag)) {
            return new WidgetUserProfileItemBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for adapter_item_widget_user_profile is invalid. Received: " + tag);
        }
        case  LAYOUT_ADAPTERITEMWIDGETWIKIARTICLE: {
          if ("layout/adapter_item_widget_wiki_article_0".equals(tag)) {
            return new WidgetWikiArticleItemBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for adapter_item_widget_wiki_article is invalid. Received: " + tag);
        }
        case  LAYOUT_BOTTOMSHEETCHANNELCONTACT: {
          if ("layout/bottom_sheet_channel_contact_0".equals(tag)) {
            // bottom_sheet_channel_contact is bound through ContactBindingImpl.
            return new ContactBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for bottom_sheet_channel_contact is invalid. Received: " + tag);
        }
        case  LAYOUT_CHATBOXVIEW: {
          if ("layout/chat_box_view_0".equals(tag)) {
            return new ChatBoxViewBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for chat_box_view is invalid. Received: " + tag);
        }
        case  LAYOUT_CREATESINGLECHANNELFRAGMENT: {
          if ("layout/create_single_channel_fragment_0".equals(tag)) {
            return new CreateSingleChannelFragmentBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for create_single_channel_fragment is invalid. Received: " + tag);
        }
        case  LAYOUT_EXPANDABLECHATIMAGEBUTTONSLAYOUT: {
          if ("layout/expandable_chat_image_buttons_layout_0".equals(tag)) {
            // expandable_chat_image_buttons_layout is bound through ComposerButtonsBinding.
            return new ComposerButtonsBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for expandable_chat_image_buttons_layout is invalid. Received: " + tag);
        }
        // Last case of the first switch. Because index 50 is not above 50, this layout never
        // reaches the second block, and its case must stay here.
        case  LAYOUT_FRAGMENTCONTENTAPP: {
          if ("layout/fragment_content_app_0".equals(tag)) {
            return new ContentAppFragmentBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_content_app is invalid. Received: " + tag);
        }
      }
    }
    // Reached with indices 51 to 73 after the first switch matched nothing. Indices 1 to 50 never
    // get here, since each of them returned or threw above, and index 0 fails this test and goes
    // to return null.
    if(localizedLayoutId > 50) {
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Worked values: index 51 gives id 1 and index 73 gives id 23, and integer division by 50
      // turns each into stringId 0. Indices of 100 or more would give stringId 1 or more, which no
      // case handles, so they would return null; an index in that range needs its own stringId
      // case.
      int id = localizedLayoutId - 50;
      int stringId = id / 50;
      // The outer switch picks the stringId case. The inner switch then matches the full index,
      // not id, so its cases use the same LAYOUT_ constants as the table.
      switch(stringId) {
        case  0: {
          // Cases 51 to 73 are all present with no default, so every index that reaches this point
          // either returns a binding or throws.
          switch(localizedLayoutId) {
            case  LAYOUT_FRAGMENTDOCUMENTSAPP: {
              if ("layout/fragment_documents_app_0".equals(tag)) {
                // fragment_documents_app is bound through ChannelFilesBindingImpl.
                return new ChannelFilesBindingImpl(component, view);
              }
              // A view whose tag names any other layout is refused here rather than being handed
              // to ChannelFilesBindingImpl.
              throw new IllegalArgumentException("The tag for fragment_documents_app is invalid. Received: " + tag);
            }
            case  LAYOUT_FRAGMENTGLOBALSEARCH: {
              if ("layout/fragment_global_search_0".equals(tag)) {
                // fragment_global_search is bound through SearchBinding.
                return new SearchBinding(component, view);
              }
              throw new IllegalArgumentException("The tag for fragment_global_search is invalid. Received: " + tag);
            }
            case  LAYOUT_FRAGMENTHOMECHANNELS: {
              if ("layout/fragment_home_channels_0".equals(tag)) {
                return new FragmentChannelsBinding(component, view);
              }
              throw new IllegalArgumentException("The tag for fragment_home_channels is invalid. Received: " + tag);
            }
            case  LAYOUT_FRAGMENTHOMEPAGE: {
              if ("layout/fragment_homepage_0".equals(tag)) {
                return new HomepageFragmentBinding(component, view);
              }
              throw new IllegalArgumentException("The tag for fragment_homepage is invalid. Received: " + tag);
            }
            case  LAYOUT_FRAGMENTONBOARDINGCHANGEPASSWORD: {
              if ("layout/fragment_on_boarding_change_password_0".equals(tag)) {
                return new OnBoardingChangePasswordFragmentBinding(component, view);
              }
              throw new IllegalArgumentException("The tag for fragment_on_boarding_change_password is invalid. Received: " + tag);
            }
            case  LAYOUT_FRAGMENTONBOARDINGDOMAININPUT: {
              if ("layout/fragment_on_boarding_domain_input_0".equals(tag)) {
                // fragment_on_boarding_domain_input is bound through DomainBinding.
                return new DomainBinding(component, view);
              }
              throw new IllegalArgumentException("The tag for fragment_on_boarding_domain_input is invalid. Received: " + tag);
            }
            case  LAYOUT_FRAGMENTONBOARDINGINITIAL: {
              if ("layout/fragment_on_boarding_initial_0".equals(tag)) {
                // fragment_on_boarding_initial is bound through IntroScreenBindingImpl.
                return new IntroScreenBindingImpl(component, view);
              }
              throw new IllegalArgumentException("The tag for fragment_on_boarding_initial is invalid. Received: " + tag);
            }
            case  LAYOUT_FRAGMENTONBOARDINGLOGIN: {
              if ("layout/fragment_on_boarding_login_0".equals(tag)) {
                return new OnBoardingLoginFragmentBinding(component, view);
              }
              throw new IllegalArgumentException("The tag for fragment_on_boarding_login is invalid. Received: " + tag);
            }
            case  LAYOUT_FRAGMENTPASSWORD: {
              if ("layout/fragment_password_0".equals(tag)) {
                return new PasswordFragmentBinding(component, view);
              }
              throw new IllegalArgumentException("The tag for fragment_password is invalid. Received: " + tag);
            }
            case  LAYOUT_FRAGMENTTIMELINEDETAILSPOST: {
              if ("layout/fragment_timeline_details_post_0".equals(tag)) {
                return new TimelineDetailsPostBindingImpl(component, view);
              }
              throw new IllegalArgumentException("The tag for fragment_timeline_details_post is invalid. Received: " + tag);
            }
            case  LAYOUT_FRAGMENTWIKIAPP: {
              if ("layout/fragment_wiki_app_0".equals(tag)) {
                return new WikiAppFragmentBinding(component, view);
              }
              throw new IllegalArgumentException("The tag for fragment_wiki_app is invalid. Received: " + tag);
            }
            case  LAYOUT_ITEMCOMMUNITY: {
              if ("layout/item_community_0".equals(tag)) {
                // item_community is bound through CommunityItemBinding2.
                return new CommunityItemBinding2(component, view);
              }
              throw new IllegalArgumentException("The tag for item_community is invalid. Received: " + tag);
            }
            case  LAYOUT_ITEMIMAGEGROUPPREVIEW: {
              if ("layout/item_image_group_preview_0".equals(tag)) {
                return new ImageGroupPreviewBinding(component, view);
              }
              throw new IllegalArgumentException("The tag for item_image_group_preview is invalid. Received: " + tag);
            }
            case  LAYOUT_MANAGEGROUPCHANNELBASEFRAGMENT: {
              if ("layout/manage_group_channel_base_fragment_0".equals(tag)) {
                return new ManageGroupChannelBaseFragmentBinding(component, view);
              }
              throw new IllegalArgumentException("The tag for manage_group_channel_base_fragment is invalid. Received: " + tag);
            }
            case  LAYOUT_SCROLLTOUNREADMESSAGEVIEW: {
              if ("layout/scroll_to_unread_message_view_0".equals(tag)) {
                // scroll_to_unread_message_view is bound through UnreadCountBindingImpl.
                return new UnreadCountBindingImpl(component, view);
              }
              throw new IllegalArgumentException("The tag for scroll_to_unread_message_view is invalid. Received: " + tag);
            }
            case  LAYOUT_VIEWAVATAR: {
              if ("layout/view_avatar_0".equals(tag)) {
                return new AvatarViewBinding(component, view);
              }
              throw new IllegalArgumentException("The tag for view_avatar is invalid. Received: " + tag);
            }
            case  LAYOUT_VIEWDISABLEDCOMMENTINGMESSAGE: {
              if ("layout/view_disabled_commenting_message_0".equals(tag)) {
                return new DisabledCommentingMessageBindingImpl(component, view);
              }
              throw new IllegalArgumentException("The tag for view_disabled_commenting_message is invalid. Received: " + tag);
            }
            case  LAYOUT_VIEWIMAGEGROUP: {
              if ("layout/view_image_group_0".equals(tag)) {
                return new ImageGroupViewBinding(component, view);
              }
              throw new IllegalArgumentException("The tag for view_image_group is invalid. Received: " + tag);
            }
            case  LAYOUT_VIEWTIMELINEPOST: {
              if ("layout/view_timeline_post_0".equals(tag)) {
                // view_timeline_post takes TimelineItemBindingImpl, not the TimelineItemBinding2
                // used for adapter_item_timeline.
                return new TimelineItemBindingImpl(component, view);
              }
              throw new IllegalArgumentException("The tag for view_timeline_post is invalid. Received: " + tag);
            }
            case  LAYOUT_VIEWTIMELINEREPORTEDUNDERREVIEW: {
              if ("layout/view_timeline_reported_under_review_0".equals(tag)) {
                // view_timeline_reported_under_review is bound through TitleItemBinding.
                return new TitleItemBinding(component, view);
              }
              throw new IllegalArgumentException("The tag for view_timeline_reported_under_review is invalid. Received: " + tag);
            }
            case  LAYOUT_VIEWTIMELINESOCIALCOMPONENTS: {
              if ("layout/view_timeline_social_components_0".equals(tag)) {
                return new TimelineSocialComponentsBinding(component, view);
              }
              throw new IllegalArgumentException("The tag for view_timeline_social_components is invalid. Received: " + tag);
            }
            case  LAYOUT_VIEWTIMELINESTICKYHEADER: {
              if ("layout/view_timeline_sticky_header_0".equals(tag)) {
                return new TimelineStickyHeaderViewBinding(component, view);
              }
              throw new IllegalArgumentException("The tag for view_timeline_sticky_header is invalid. Received: " + tag);
            }
            // Index 73, the last case. A layout added after it must get an index, a put in the
            // static block and a case in this inner switch, all three agreeing.
            case  LAYOUT_WIKIARTICLEITEMVIEW: {
              if ("layout/wiki_article_item_view_0".equals(tag)) {
                return new WikiArticleItemViewBinding(component, view);
              }
              throw new IllegalArgumentException("The tag for wiki_article_item_view is invalid. Received: " + tag);
            }
          }
        }
      }
    }
    // Reached only when layoutIds had no entry for layoutId, because every index from 1 to 73
    // returned or threw above. Callers receive null, not an exception, for layouts this mapper
    // does not hold.
    return null;
  }

  /**
   * Returns null whenever it does not throw: for a null or empty array, for an id missing from
   * layoutIds, and after its tag check passes. Only the first view's tag is examined, and only
   * once the layout id is known to be in the table.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views,
      int layoutId) {
    // The emptiness test comes first, so views[0] below is read only when the array has an
    // element. A null or empty array yields null without touching any view.
    if(views == null || views.length == 0) {
      return null;
    }
    // Same 0-for-missing rule as the single-view overload. An unknown id returns null before any
    // tag is read, so unknown layouts never throw here.
    if(layoutIds.get(layoutId) <= 0) {
      return null;
    }
    // Only views[0] is tested. A null tag throws the same RuntimeException message the single-view
    // overload uses.
    if(views[0].getTag() == null) {
      throw new RuntimeException("view must have a tag");
    }
    return null;
  }

  /**
   * The layout id for a root tag "layout/<name>_0" of one of this mapper's layouts, else 0.
   */
  @Override
  public int getLayoutId(String tag) {
    // The prefix and suffix cannot overlap, since "layout/" ends in '/' and "_0" starts with '_'.
    // Any tag passing both tests therefore has at least 9 characters, which keeps the substring
    // bounds below valid. Null, and any other shape, returns 0 at once.
    if (tag == null || !tag.startsWith("layout/") || !tag.endsWith("_0")) {
      return 0;
    }
    try {
      // The substring drops the 7 characters of "layout/" and the 2 of "_0", so
      // "layout/view_avatar_0" becomes "view_avatar". getField then finds the public field of that
      // name in R.layout, and getInt(null) reads it, the null receiver serving because the field
      // is static.
      int layoutId = R.layout.class.getField(tag.substring(7, tag.length() - 2)).getInt(null);
      // A name that has a field in R.layout still gives 0 unless the static block put its id. The
      // result is therefore 0 or an id for which getDataBinder has a case.
      return layoutIds.get(layoutId) > 0 ? layoutId : 0;
    } catch (ReflectiveOperationException e) {
      return 0;
    }
  }

  /**
   * No layout of this mapper declares a variable, so no BR id is named here.
   */
  @Override
  public String convertBrIdToString(int localId) {
    // Returns null for every localId, 0 included; the argument is never read.
    return null;
  }
}
