/*
 * Parses an XML server response into a list of HotItem entries and a flat map of control values,
 * then offers that list again as renamed string maps. parseListXml walks the document with a pull
 * parser in a single pass. Recognised control tags go into mCtrlData under their own tag name,
 * wherever they sit in the tree. Each app element becomes a HotItem that is filled from its child
 * tags and added to the list when the element closes. The finished list is stored in mData, and
 * convertResultAppData later reads it back through mData.getAllData.
 */
package jp.co.galvetia.appc.sdk.android;

import android.content.Context;
import android.util.Xml;

import java.io.IOException;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import jp.co.galvetia.appc.sdk.android.utils.Logger;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class ResultParser {

    public static final String LOG_TAG_BASE    = "appC";
    public static final String LOG_TAG_UTILITY = LOG_TAG_BASE + "-RESULT";
    public static final Logger LOGGER          = new Logger(LOG_TAG_UTILITY);

    /**
     * Holds the list from the most recent parseListXml call that got non-empty input, and is the
     * source for convertResultAppData.
     */
    private HotAppDataManager mData = new HotAppDataManager();
    /**
     * Never cleared, so keys from earlier parses stay until a later document carries the same tag.
     * getResult hands out this same map object, not a copy.
     */
    private HashMap<String, String> mCtrlData = new HashMap<String, String>();

    public ResultParser(Context context)
    {

    }

    public HotAppDataManager getData()
    {
        return this.mData;
    }

    public HashMap<String, String> getResult()
    {
        return this.mCtrlData;
    }

    /**
     * Empty or null input returns an empty list and leaves both mData and mCtrlData as they were.
     * Any exception during parsing is caught inside, so the items completed before the failure are
     * still returned and stored.
     */
    public ArrayList<HotItem> parseListXml(String data) throws IOException, XmlPullParserException
    {
        ArrayList<HotItem> hotList = new ArrayList<HotItem>();

        XmlPullParser parser = Xml.newPullParser();
        if (data != null && !data.equals(""))
        {
            try
            {
                parser.setInput(new StringReader(data));
                int eventType = parser.getEventType();
                // Points at the app element being filled. It is null until the first app start
                // tag, so app_* tags that come before any app element are ignored.
                HotItem hotItem = null;

                while (eventType != XmlPullParser.END_DOCUMENT)
                {
                    switch (eventType)
                    {
                        case XmlPullParser.START_TAG:

                            String name = parser.getName();
                            // nextText reads the element's text and leaves the parser on that
                            // element's end tag. The next() at the bottom of the loop then moves
                            // past it, so the END_TAG case never sees these elements. A tag that
                            // appears twice keeps its last value, and control tags nested inside
                            // an app element are still captured.
                            if (name.equals("status"))
                            {
                                mCtrlData.put("status", parser.nextText());
                            }
                            else if(name.equals("status_msg"))
                            {
                                mCtrlData.put("status_msg", parser.nextText());
                            }
                            else if(name.equals("action"))
                            {
                                mCtrlData.put("action", parser.nextText());
                            }
                            else if(name.equals("gid"))
                            {
                                mCtrlData.put("gid", parser.nextText());
                            }
                            else if(name.equals("from_app"))
                            {
                                mCtrlData.put("from_app", parser.nextText());
                            }
                            else if(name.equals("dialog"))
                            {
                                mCtrlData.put("dialog", parser.nextText());
                            }
                            else if(name.equals("dialog_msg"))
                            {
                                mCtrlData.put("dialog_msg", parser.nextText());
                            }
                            else if(name.equals("dialog_link"))
                            {
                                mCtrlData.put("dialog_link", parser.nextText());
                            }
                            else if(name.equals("dialog_link_target"))
                            {
                                mCtrlData.put("dialog_link_target", parser.nextText());
                            }
                            else if(name.equals("dialog_link_by_finish"))
                            {
                                mCtrlData.put("dialog_link_by_finish", parser.nextText());
                            }
                            else if(name.equals("dialog_cache_second"))
                            {
                                mCtrlData.put("dialog_cache_second", parser.nextText());
                            }
                            else if(name.equals("command"))
                            {
                                mCtrlData.put("command", parser.nextText());
                            }
                            else if(name.equals("intent_name"))
                            {
                                mCtrlData.put("intent_name", parser.nextText());
                            }
                            else if(name.equals("install_package"))
                            {
                                mCtrlData.put("install_package", parser.nextText());
                            }
                            else if(name.equals("update_package"))
                            {
                                mCtrlData.put("update_package", parser.nextText());
                            }
                            else if(name.equals("delete_package"))
                            {
                                mCtrlData.put("delete_package", parser.nextText());
                            }
                            else if(name.equals("reinstall_flag"))
                            {
                                mCtrlData.put("reinstall_flag", parser.nextText());
                            }
                            else if(name.equals("target_package"))
                            {
                                mCtrlData.put("target_package", parser.nextText());
                            }
                            else if(name.equals("schema"))
                            {
                                mCtrlData.put("schema", parser.nextText());
                            }
                            else if(name.equals("type"))
                            {
                                mCtrlData.put("type", parser.nextText());
                            }
                            else if(name.equals("list_mode"))
                            {
                                mCtrlData.put("list_mode", parser.nextText());
                            }
                            else if(name.equals("list_title"))
                            {
                                mCtrlData.put("list_title", parser.nextText());
                            }
                            else if(name.equals("ranking_name"))
                            {
                                mCtrlData.put("ranking_name", parser.nextText());
                            }
                            else if(name.equals("ranking_description"))
                            {
                                mCtrlData.put("ranking_description", parser.nextText());
                            }

                            // This chain is separate from the control chain above. An app start
                            // tag always begins a fresh HotItem, and the field tags fill whichever
                            // item is current.
                            if (name.equals("app"))
                            {
                                hotItem = new HotItem();

                            }
                            else if (hotItem != null)
                            {
                                if (name.equals("app_rank"))
                                {
                                    hotItem.setRank(parser.nextText());
                                }
                                else if (name.equals("app_id"))
                                {
                                    hotItem.setID(parser.nextText());
                                }
                                else if (name.equals("app_name"))
                                {
                                    hotItem.setName(parser.nextText());
                                }
                                else if (name.equals("app_image"))
                                {
                                    hotItem.setImage(parser.nextText());
                                }
                                else if (name.equals("app_version"))
                                {
                                    hotItem.setVersion(parser.nextText());
                                }
                                else if (name.equals("app_price"))
                                {
                                    hotItem.setPrice(parser.nextText());
                                }
                                else if (name.equals("app_rating"))
                                {
                                    hotItem.setRating(parser.nextText());
                                }
                                else if (name.equals("app_description"))
                                {
                                    hotItem.setDescription(parser.nextText());
                                }
                                else if (name.equals("app_moment"))
                                {
                                    hotItem.setMoment(parser.nextText());
                                }
                                else if (name.equals("ad_apps_id"))
                                {
                                    hotItem.setAdApps_ID(parser.nextText());
                                } 
                                else if (name.equals("app_type"))
                                {
                                    hotItem.setAppType(parser.nextText());
                                }                      
                                else if (name.equals("app_am_category"))
                                {
                                    hotItem.setAppCategory(parser.nextText());
                                }  
                                else if (name.equals("content_id"))
                                {
                                    hotItem.setContentID(parser.nextText());
                                }	
                                else if (name.equals("content_url"))
                                {
                                    hotItem.setContentURL(parser.nextText());
                                }	
                                else if (name.equals("content_author"))
                                {
                                    hotItem.setContentAuthor(parser.nextText());
                                }			
                                else if (name.equals("content_promo_txt"))
                                {
                                    hotItem.setContentPromoTxt(parser.nextText());
                                }	
                                else if (name.equals("content_body"))
                                {
                                    hotItem.setContentBody(parser.nextText());
                                }	
                                else if (name.equals("content_date"))
                                {
                                    hotItem.setContentDate(parser.nextText());
                                }	
                                else if (name.equals("banner_url"))
                                {
                                    hotItem.setBannerUrl(parser.nextText());
                                }	
                                else if (name.equals("redirect_url"))
                                {
                                    hotItem.setRedirectUrl(parser.nextText());
                                }		
                                else if (name.equals("markee_text"))
                                {
                                    hotItem.setMarkeeText(parser.nextText());
                                }		
                            }                         
                            break    ;
                        case XmlPullParser.END_TAG:
                            String endTag = parser.getName();
                            // A closing app tag marks the item STATUS_LISTLOAD and appends it, so
                            // the list follows document order. For example, two app elements give
                            // a two-item list with the first element at index 0.
                            if (endTag.equals("app"))
                            {
                                hotItem.setStatus(HotItem.STATUS_LISTLOAD);
                                hotList.add(hotItem);
                            }
                            break;
                    }

                    // Advances to the next event. Together with nextText above, this is the only
                    // place the parser position moves.
                    eventType = parser.next();
                }
            }
            catch (Exception e)
            {
                // The exception is only printed. Control then falls through to storing whatever
                // was collected before the failure.
                e.printStackTrace();
            }

            // The list is stored here even when it is empty or was cut short by a parse error.
            mData.setHotListData(hotList);
        }
        else
        {
            hotList = new ArrayList<HotItem>();
        }

        return hotList;
    }  	
    
    /**
     * Builds one new map per entry from mData.getAllData, in the same order. Each entry's keys are
     * renamed to the caller-facing names; for example app_id becomes package, app_name becomes
     * title and app_image becomes icon_url. A key that the source map lacks ends up with a null
     * value, because HashMap.get returns null. Before any parse, the result depends on what
     * getAllData returns for an empty manager.
     */
    public List<HashMap<String,String>> convertResultAppData()
    {
    	List<HashMap<String, String>> list = mData.getAllData();
    	
    	List<HashMap<String,String>> result = new ArrayList<HashMap<String,String>>();
    	
    	for(int i = 0; i < list.size(); i++)
    	{
    		HashMap<String, String> hotItem = list.get(i);
    		
    		HashMap<String,String> item = new HashMap<String,String>();
    		
    	     item.put("package",hotItem.get("app_id"));
    	     item.put("title",hotItem.get("app_name"));
    	     item.put("description",hotItem.get("app_description"));
    	     item.put("markee_text",hotItem.get("markee_text"));
    	     item.put("icon_url",hotItem.get("app_image"));
    	     item.put("banner_url",hotItem.get("banner_url"));
    	     item.put("redirect_url",hotItem.get("redirect_url"));
    	     item.put("price",hotItem.get("app_price"));
    	     item.put("rating",hotItem.get("app_rating"));
    	     item.put("moment",hotItem.get("app_moment"));
    	     item.put("rank",hotItem.get("app_rank"));
    	     item.put("type",hotItem.get("app_type"));
    	     item.put("category",hotItem.get("app_category"));
    	     item.put("ad_apps_id",hotItem.get("ad_apps_id"));
    	     
    	     item.put("content_url",hotItem.get("content_url"));
    	     item.put("content_body",hotItem.get("content_body"));
    	     item.put("content_id",hotItem.get("content_id"));
    	     item.put("content_promo_txt",hotItem.get("content_promo_txt"));
    	     item.put("content_date",hotItem.get("content_date"));
    	     item.put("content_author",hotItem.get("content_author"));

    		result.add(item);
    	}
    	
    	return result;
    }
    
	public void printMap(Map<?,?> map)
	{
		Iterator<?> it = map.entrySet().iterator();
		while(it.hasNext())
		{
			@SuppressWarnings("rawtypes")
			Map.Entry entry = (Map.Entry)it.next();
		}
	}	    
}
