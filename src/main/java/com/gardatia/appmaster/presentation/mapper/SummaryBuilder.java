/*
 * Totals per-permission counts into the four PermissionCategory groups and builds one CategoryItem
 * per group, carrying its icon, title, description, color and total. Each Size entry is read as a
 * permission code in its width and a count in its height. Codes that resolve to NONE are ignored.
 */
package com.gardatia.appmaster.presentation.mapper;

import com.gardatia.appmaster.R;
import com.gardatia.appmaster.control.permission.PermissionType;
import com.gardatia.appmaster.core.model.Size;
import com.gardatia.appmaster.presentation.model.CategoryItem;

import java.util.ArrayList;
import java.util.List;

public class SummaryBuilder {
  /**
   * categories must not be null; an empty list still yields all four items, each with count 0.
   */
  public List<CategoryItem> summarize(List<Size> categories) {

    // count category types
    int immoral = 0;
    // immoral, vulgar, violence and harasses hold the BOOST, PRIVACY, NOTIFICATION and NETWORK
    // totals.
    int vulgar = 0;
    int violence = 0;
    int harasses = 0;
    for (Size next : categories) {
      // fromPermission never returns null, so the switch cannot throw. Example: widths holding the
      // codes of SEND_SMS and READ_SMS with heights 3 and 2 add up to a PRIVACY count of 5.
      PermissionCategory category = PermissionCategory.fromPermission(PermissionType.fromCode(next.getWidth()));
      switch (category) {
        case BOOST:
          immoral += next.getHeight();
          break;
        case PRIVACY:
          vulgar += next.getHeight();
          break;
        case NOTIFICATION:
          violence += next.getHeight();
          break;
        case NETWORK:
          harasses += next.getHeight();
          break;

        case NONE:
        default:
          break;
      }
    }

    // build one item per category
    List<CategoryItem> items = new ArrayList<>();

    // BOOST
    CategoryItem boost = CategoryItem.builder()
        .category(PermissionCategory.BOOST)
        .iconResId(R.mipmap.add)
        .titleResId(R.string.dr_item_boost)
        .descriptionResId(R.string.dr_des_boost)
        .colorResId(R.color.itemGreen)
        .count(immoral)
        .build();

    // PRIVACY
    CategoryItem privacy = CategoryItem.builder()
        .category(PermissionCategory.PRIVACY)
        .iconResId(R.mipmap.privacy)
        .titleResId(R.string.dr_item_privacy)
        .descriptionResId(R.string.dr_des_privacy)
        .colorResId(R.color.itemGreen)
        .count(vulgar)
        .build();

    // NOTIFICATION
    CategoryItem notification = CategoryItem.builder()
            .category(PermissionCategory.NOTIFICATION)
            .iconResId(R.mipmap.notification)
            .titleResId(R.string.dr_item_notification)
            .descriptionResId(R.string.dr_des_notification)
            .colorResId(R.color.itemDay)
            .count(violence)
            .build();

    // NETWORK
    CategoryItem network = CategoryItem.builder()
            .category(PermissionCategory.NETWORK)
            .iconResId(R.mipmap.network)
            .titleResId(R.string.dr_item_network)
            .descriptionResId(R.string.dr_des_network)
            .colorResId(R.color.itemBlue)
            .count(harasses)
            .build();

    // The list order is fixed as BOOST, PRIVACY, NOTIFICATION, NETWORK, whatever the counts.
    items.add(boost);
    items.add(privacy);
    items.add(notification);
    items.add(network);

    return items;
  }
}
