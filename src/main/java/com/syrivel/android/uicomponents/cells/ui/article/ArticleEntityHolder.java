/*
 * Holds one article row's views, plus the article id and read state taken from its cursor row.
 */
package com.syrivel.android.uicomponents.cells.ui.article;

import android.widget.ImageView;
import android.widget.TextView;

class ArticleEntityHolder {

    ImageView icon;

    TextView title;

    TextView publicationTime;

    TextView authorname;

    String articleId;

    boolean hasBeenRead;

    ImageView readFlag;

}
