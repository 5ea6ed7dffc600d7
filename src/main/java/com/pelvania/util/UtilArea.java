/*
 * Serves region lookups from a SQLite file bundled as a raw resource. On first use, writeDB copies
 * it into the app's files directory, openDB opens it, and select returns the child regions of a
 * parent as AreaInfo objects. getInstance builds a shared instance lazily, and the constructor
 * fixes the call order.
 */
package com.pelvania.util;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.pelvania.R;
import com.pelvania.base.App;
import com.pelvania.model.AreaInfo;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/*
 * Name:地区查询
 * Include:UtilArea 
 * Fuction: 通过数据库查询本地世界地区信息
 */
public class UtilArea {
    private SQLiteDatabase sqLiteDatabase;
    private static UtilArea     instance       = null;

    public static UtilArea getInstance() {
        if (instance == null) {
            instance = new UtilArea();
        }
        return instance;
    }

    /**
     * writeDB must run before openDB, because dbPath stays empty until writeDB assigns it.
     */
    public UtilArea() {
        writeDB();
        openDB();
    }

    // 打开数据库
    public synchronized void openDB() {
        // Mode 0 is private mode; a null factory gives default cursors.
        sqLiteDatabase = App.getInstance().openOrCreateDatabase(dbPath, 0, null);
    }

    private static String dbPath = "";

    // 复制raw文件夹下的db文件到应用的数据库文件
    public synchronized static void writeDB() {
        // The copy is skipped whenever a file already exists at this path, so a copy made once is
        // kept across launches.
        dbPath = App.getInstance().getFilesDir() + "\\databases\\" + "bbt_region.db";
        File file = new File(dbPath);
        if (file.exists()) {
            return;
        }
        FileOutputStream fos = null;
        InputStream is = null;
        try {
            is = App.getInstance().getResources().openRawResource(R.raw.bbt_region);
            fos = new FileOutputStream(new File(dbPath));
            // Streams the resource 128 bytes at a time until read returns -1.
            byte[] buffer = new byte[128];
            int len = -1;
            while ((len = is.read(buffer)) != -1) {
                fos.write(buffer, 0, len);
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * 查询某地区的下级地区
     * 
     * @param type
     *            代表查询的类型
     * @param parentId
     *            某地区的ID
     * @return 返回适配器需要的数据
     */
    public List<AreaInfo> select(int type, String parentId) {
        // type matters only when it equals 100; parentId is bound as a query argument, not joined
        // into the SQL.
        List<AreaInfo> list = new ArrayList<AreaInfo>();
        String sqlStr = "select * from bbt_region where parent_id = ?";
        Cursor cursor = sqLiteDatabase.rawQuery(sqlStr, new String[] { String.valueOf(parentId) });
        cursor.moveToFirst();
        // moveToNext past the last row leaves the position equal to the count, which ends the
        // loop; on an empty result moveToFirst already puts it there, so no row is read.
        while (cursor.getPosition() != cursor.getCount()) {
            AreaInfo areaInfoBean = new AreaInfo();
            areaInfoBean.regionId = cursor.getString(cursor.getColumnIndex("region_id"));
            areaInfoBean.parentId = cursor.getString(cursor.getColumnIndex("parent_id"));
            areaInfoBean.chineseName = cursor.getString(cursor.getColumnIndex("region_name"));
            areaInfoBean.englishName = cursor.getString(cursor.getColumnIndex("english_name"));
            areaInfoBean.type = cursor.getString(cursor.getColumnIndex("region_type"));
            list.add(areaInfoBean);
            cursor.moveToNext();
        }

        // Type 100 puts an all-regions entry with regionId "0" first: three child rows give four
        // items, and its parentId comes from the first child, or stays unset when there are none.
        if (type == 100) {
            AreaInfo areaInfoBean = new AreaInfo();
            if (list.size() > 0)
                areaInfoBean.parentId = list.get(0).parentId;
            areaInfoBean.chineseName = "所有地区";
            areaInfoBean.regionId = "0";
            list.add(0, areaInfoBean);
        }
        cursor.close();
        return list;
    }

}
