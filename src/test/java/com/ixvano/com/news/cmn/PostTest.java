/*
 * Tests how Post, Attachment and Category read the plugin's JSON: the slider flag, content without
 * HTML, image-only attachments, size choice by width, dates and a non-numeric category id. The
 * post helper adds two attachments, one with the sizes in IMAGES and one without.
 */
package com.ixvano.com.news.cmn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.ixvano.com.news.util.DateUtil;

import java.text.ParseException;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PostTest {
	private static final String IMAGES = "{images:{full:{url:'f',width:1200,height:900},medium:{url:'m',width:300,height:225},"
			+ "thumbnail:{url:'t',width:150,height:150},large:{url:'l',width:1024,height:768}}}";

	private static Post post(String fields) throws Exception {
		return new Post(new JSONObject("{id:4,url:'u',title:'T',content:'<p>A &amp; B</p>',date:'2014-03-02 17:05:00',"
				+ "attachments:[{url:'doc'}," + IMAGES + "]," + fields + "}"));
	}

	@Test
	public void onlyPostsWithTheSliderKeyAreSliderPosts() throws Exception {
		assertTrue(post("custom_fields:{mobile_slider:['1']}").isSliderPost());
		assertFalse(post("custom_fields:{other:['1']}").isSliderPost());
		assertFalse(post("custom_fields:[]").isSliderPost());
	}

	@Test
	public void theContentIsTextAndOnlyImageAttachmentsCount() throws Exception {
		Post post = post("custom_fields:{}");
		// The paragraph tags are dropped and &amp; is decoded.
		assertEquals("A & B", post.getContent());
		// Of the two attachments, only the one with images counts.
		assertEquals(1, post.getAttachments().size());
	}

	@Test
	public void theBestAttachmentIsTheNarrowestWideEnoughElseTheWidest() throws Exception {
		Attachment attachment = new Attachment(new JSONObject(IMAGES));
		assertEquals("m", attachment.getMediumSize().getUrl());
		// 300 matches medium exactly, while 320 is wider than medium, so large at 1024 is the
		// narrowest that fits. No size reaches 2000, so full, the widest at 1200, is taken.
		assertEquals("m", attachment.giveMeBestAttachmentForWidth(300).getUrl());
		assertEquals("l", attachment.giveMeBestAttachmentForWidth(320).getUrl());
		assertEquals("f", attachment.giveMeBestAttachmentForWidth(2000).getUrl());
	}

	@Test
	public void datesOfThePluginAreReadAndAnUnreadableOneFails() throws Exception {
		// The date 2014-03-02 17:05:00 shows as day.month.year.
		assertEquals("02.03.2014", DateUtil.postDateMainListItemFormat.format(post("custom_fields:{}").getPublishedDate()));
		try {
			// The constructor itself throws ParseException for a date that is not in the plugin's
			// form.
			new Post(new JSONObject("{id:4,url:'u',title:'T',content:'',date:'March 2',attachments:[]}"));
			throw new AssertionError("an unreadable date was taken");
		} catch (ParseException e) {
		}
	}

	@Test
	public void aNonNumericCategoryIdLeavesTheCategoryEmpty() throws Exception {
		Category category = new Category(new JSONObject("{id:'news',title:'News',slug:'news'}"));
		// The title stays null too, so reading stops at the non-numeric id.
		assertNull(category.getId());
		assertNull(category.getTitle());
	}
}
