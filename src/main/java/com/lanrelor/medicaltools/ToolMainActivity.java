/*
 * Shows a list of medical calculators read from an XML resource and opens the matching calculator
 * screen when a row is tapped. onCreate loads the entries with parseTools, stores them in tools
 * and hands that same list to ToolAdapter. The item click handler looks up the tapped row in tools
 * and switches on its id to pick the target activity. For screens that serve several entries, it
 * also adds an integer extra that tells them which entry was chosen. The handler indexes tools by
 * row position, so the adapter's rows and the list's order have to stay in step.
 */
package com.lanrelor.medicaltools;

import android.content.Context;
import android.content.Intent;
import android.content.res.XmlResourceParser;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.welvilio.agent.android.harvest.ActivityInfo;
import com.welvilio.agent.android.harvest.crash.CrashTrail;
import com.welvilio.agent.android.instrumentation.Instrumented;
import com.lanrelor.medicaltools.adapter.ToolAdapter;
import com.lanrelor.medicaltools.model.ToolItemModel;
import com.lanrelor.medicaltools.widget.HeaderView;

import java.io.IOException;
import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

@Instrumented
public class ToolMainActivity extends BaseActivity
{
    /**
     * Starts empty and is replaced by parseTools' result in onCreate. The click handler reads it
     * by row position, so it must be the same list object the adapter displays.
     */
    ArrayList<ToolItemModel> tools = new ArrayList< ToolItemModel >();

    /**
     * Collects every <main> element at any depth, in document order. A missing id or type becomes
     * -1, and a missing name stays null. Parse and I/O errors are only printed, so the caller gets
     * whatever entries were read before the failure (possibly none) and never an exception. The
     * parser is closed on every path.
     */
    public static ArrayList<ToolItemModel> parseTools(Context ctx, int resid)
    {
        // Created before the try so it can be returned with partial contents when parsing stops
        // early.
        ArrayList<ToolItemModel> toolList = new ArrayList<ToolItemModel>();
        XmlResourceParser xml = ctx.getResources().getXml(resid);
        try
        {
            // Advancing once moves the parser off its initial START_DOCUMENT state before the loop
            // reads the current event type.
            xml.next();
            int eventType = xml.getEventType();
            while (eventType != XmlPullParser.END_DOCUMENT)
            {
                if (eventType == XmlPullParser.START_TAG)
                {
                    String tag = xml.getName();
                    // Elements with any other name, including any wrapper around the entries, are
                    // passed over and their attributes are never read.
                    if (tag.equals("main"))
                    {
                        // An absent id yields the -1 default; such an entry matches no case in the
                        // click switch, so tapping its row opens nothing.
                        int id = xml.getAttributeIntValue(null, "id", -1);
                        String name = xml.getAttributeValue(null, "name");
                        int type = xml.getAttributeIntValue(null, "type", -1);

                        // Entries are appended in document order, which is the order the click
                        // handler's position lookup relies on.
                        toolList.add(new ToolItemModel(id, name, type));
                    }
                }
                // The next event is fetched at the bottom, so each event, including the first, is
                // examined once before the END_DOCUMENT check.
                eventType = xml.next();
            }
        }
        catch (XmlPullParserException e)
        {
            // Printing instead of rethrowing lets onCreate continue with a shorter or empty list
            // rather than failing, and the screen then shows fewer rows.
            e.printStackTrace();
        }
        catch (IOException e)
        {
            e.printStackTrace();
        }
        finally
        {
            xml.close();
        }
        return toolList;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
    	ActivityInfo.startTraceActivity(getClass().getName());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_listview_no_search);
        new HeaderView(this).setTitle(R.string.user_info_tool);
        // The parsed list replaces the field before initListView runs, so the adapter and the
        // click handler both see the loaded entries instead of the initial empty list.
        tools = parseTools(this, R.xml.arrays);
        initListView();
        ActivityInfo.endTraceActivity(getClass().getName());
    }

    private void initListView()
    {
        ToolAdapter adapter = new ToolAdapter(this, tools);
        // The layout must contain a ListView with id list_view; otherwise findViewById returns
        // null and setAdapter throws.
        ListView listView = (ListView) findViewById(R.id.list_view);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id)
            {
            	CrashTrail.getInstance().onItemClickEnter(view,position,ToolMainActivity.class);
                // Stays null unless a case matches; an id without a case leaves it null, and
                // nothing is started.
                Intent i = null;
                // The switch keys on each entry's id from the XML, not on the row position.
                // Reordering the XML entries therefore changes where rows appear but not which
                // screen each entry opens.
                switch (tools.get(position).id)
                {
                    // Ids 0 to 11 each open their own calculator with no extras; id 11 opens the
                    // basal energy screen ToolJichunenghao.
                    case 0:
                        i = new Intent(ToolMainActivity.this, ToolBMP.class);
                        startActivity(i);
                        // Every case starts its activity and then breaks, so a matched tap
                        // launches exactly one screen and no case falls into the next.
                        break;
                    case 1:
                        i = new Intent(ToolMainActivity.this, ToolBMPPeople.class);
                        startActivity(i);
                        break;
                    case 2:
                        i = new Intent(ToolMainActivity.this, ToolNa.class);
                        startActivity(i);
                        break;
                    case 3:
                        i = new Intent(ToolMainActivity.this, ToolGestationaWeeks.class);
                        startActivity(i);
                        break;
                    case 4:
                        i = new Intent(ToolMainActivity.this, ToolXuJiNongDu.class);
                        startActivity(i);
                        break;
                    case 5:
                        i = new Intent(ToolMainActivity.this, ToolJiSuHuanSuan.class);
                        startActivity(i);
                        break;
                    case 6:
                        i = new Intent(ToolMainActivity.this, ToolShenshuai.class);
                        startActivity(i);
                        break;
                    case 7:
                        i = new Intent(ToolMainActivity.this, ToolYunFu.class);
                        startActivity(i);
                        break;
                    case 8:
                        i = new Intent(ToolMainActivity.this, ToolFuBu.class);
                        startActivity(i);
                        break;
                    case 9:
                        i = new Intent(ToolMainActivity.this, ToolXiaXiaohua.class);
                        startActivity(i);
                        break;
                    case 10:
                        i = new Intent(ToolMainActivity.this, ToolShuye.class);
                        startActivity(i);
                        break;
                    case 11:
                        i = new Intent(ToolMainActivity.this, ToolJichunenghao.class);
                        startActivity(i);
                        break;
                    // ToolMeibo serves many entries. Ids 12, 13, 17 to 24, 26 and 27 pass 'tpye'
                    // values 1 through 12 in that order, so the extra, not the class, tells them
                    // apart.
                    case 12:
                        i = new Intent(ToolMainActivity.this, ToolMeibo.class);
                        // Intent extras are matched by exact key, so the receiving screen gets
                        // these values only if it reads the key spelled 'tpye' as written here.
                        i.putExtra("tpye", 1);
                        startActivity(i);
                        break;
                    case 13:
                        i = new Intent(ToolMainActivity.this, ToolMeibo.class);
                        i.putExtra("tpye", 2);
                        startActivity(i);
                        break;
                    case 14:
                        i = new Intent(ToolMainActivity.this, ToolZuoxinshi.class);
                        startActivity(i);
                        break;
                    // ToolFeishunying is shared in the same way: id 15 sends 'tpye' 1, and ids 28
                    // to 33 send 2 through 7.
                    case 15:
                        i = new Intent(ToolMainActivity.this, ToolFeishunying.class);
                        i.putExtra("tpye", 1);
                        startActivity(i);
                        break;
                    case 16:
                        i = new Intent(ToolMainActivity.this, ToolXuejiang.class);
                        startActivity(i);
                        break;
                    case 17:
                        i = new Intent(ToolMainActivity.this, ToolMeibo.class);
                        i.putExtra("tpye", 3);
                        startActivity(i);
                        break;
                    case 18:
                        i = new Intent(ToolMainActivity.this, ToolMeibo.class);
                        i.putExtra("tpye", 4);
                        startActivity(i);
                        break;
                    case 19:
                        i = new Intent(ToolMainActivity.this, ToolMeibo.class);
                        i.putExtra("tpye", 5);
                        startActivity(i);
                        break;
                    case 20:
                        i = new Intent(ToolMainActivity.this, ToolMeibo.class);
                        i.putExtra("tpye", 6);
                        startActivity(i);
                        break;
                    case 21:
                        i = new Intent(ToolMainActivity.this, ToolMeibo.class);
                        i.putExtra("tpye", 7);
                        startActivity(i);
                        break;
                    case 22:
                        i = new Intent(ToolMainActivity.this, ToolMeibo.class);
                        i.putExtra("tpye", 8);
                        startActivity(i);
                        break;
                    case 23:
                        i = new Intent(ToolMainActivity.this, ToolMeibo.class);
                        i.putExtra("tpye", 9);
                        startActivity(i);
                        break;
                    case 24:
                        i = new Intent(ToolMainActivity.this, ToolMeibo.class);
                        i.putExtra("tpye", 10);
                        startActivity(i);
                        break;
                    // Id 25 sits among the ToolMeibo cases but opens its own screen without an
                    // extra.
                    case 25:
                        i = new Intent(ToolMainActivity.this, ToolXiaoer.class);
                        startActivity(i);
                        break;
                    case 26:
                        i = new Intent(ToolMainActivity.this, ToolMeibo.class);
                        i.putExtra("tpye", 11);
                        startActivity(i);
                        break;
                    case 27:
                        i = new Intent(ToolMainActivity.this, ToolMeibo.class);
                        i.putExtra("tpye", 12);
                        startActivity(i);
                        break;
                    case 28:
                        i = new Intent(ToolMainActivity.this, ToolFeishunying.class);
                        i.putExtra("tpye", 2);
                        startActivity(i);
                        break;
                    case 29:
                        i = new Intent(ToolMainActivity.this, ToolFeishunying.class);
                        i.putExtra("tpye", 3);
                        startActivity(i);
                        break;
                    case 30:
                        i = new Intent(ToolMainActivity.this, ToolFeishunying.class);
                        i.putExtra("tpye", 4);
                        startActivity(i);
                        break;
                    case 31:
                        i = new Intent(ToolMainActivity.this, ToolFeishunying.class);
                        i.putExtra("tpye", 5);
                        startActivity(i);
                        break;
                    case 32:
                        i = new Intent(ToolMainActivity.this, ToolFeishunying.class);
                        i.putExtra("tpye", 6);
                        startActivity(i);
                        break;
                    case 33:
                        i = new Intent(ToolMainActivity.this, ToolFeishunying.class);
                        i.putExtra("tpye", 7);
                        startActivity(i);
                        break;
                    // ToolDina serves two entries, ids 34 and 35, told apart by 'tpye' 1 and 2.
                    case 34:
                        i = new Intent(ToolMainActivity.this, ToolDina.class);
                        i.putExtra("tpye", 1);
                        startActivity(i);
                        break;
                    case 35:
                        i = new Intent(ToolMainActivity.this, ToolDina.class);
                        i.putExtra("tpye", 2);
                        startActivity(i);
                        break;
                    // Ids 36 to 44 each open a separate screen with no extras. 44 is the highest
                    // id handled, and any larger id falls out of the switch without starting
                    // anything.
                    case 36:
                        i = new Intent(ToolMainActivity.this, ToolErtong.class);
                        startActivity(i);
                        break;
                    case 37:
                        i = new Intent(ToolMainActivity.this, ToolErtongjichu.class);
                        startActivity(i);
                        break;
                    case 38:
                        i = new Intent(ToolMainActivity.this, ToolXinFan.class);
                        startActivity(i);
                        break;
                    case 39:
                        i = new Intent(ToolMainActivity.this, ToolTanghua.class);
                        startActivity(i);
                        break;
                    case 40:
                        i = new Intent(ToolMainActivity.this, ToolChuangshang.class);
                        startActivity(i);
                        break;
                    case 41:
                        i = new Intent(ToolMainActivity.this, ToolYidao.class);
                        startActivity(i);
                        break;
                    case 42:
                        i = new Intent(ToolMainActivity.this, ToolGanyinghua.class);
                        startActivity(i);
                        break;
                    case 43:
                        i = new Intent(ToolMainActivity.this, ToolShaoShang.class);
                        startActivity(i);
                        break;
                    case 44:
                        i = new Intent(ToolMainActivity.this, ToolMeld.class);
                        startActivity(i);
                        break;
                }
            }
        });
    }

}
