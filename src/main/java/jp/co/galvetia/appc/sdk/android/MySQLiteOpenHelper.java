/*
 * Creates and opens a SQLite database holding three tables: registered packages with a time,
 * stored data per mode with a time, and a click history of ad ids and types. onCreate runs only
 * when the database file is first created; onUpgrade leaves existing tables as they are.
 */
package jp.co.galvetia.appc.sdk.android;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class MySQLiteOpenHelper extends SQLiteOpenHelper {

    private static final String DB_NAME = "appc.db";

    private static final String TABLE1 = "appc_regist_cpi";

    private static final String TABLE2 = "appc_regist_xml";

    private static final String TABLE3 = "appc_click_history";

    /**
     * Raising this number makes the helper call onUpgrade, which changes nothing, so new columns
     * or tables would not appear in existing databases.
     */
    private static final int DB_VERSION = 1;
    
    /**
     * SQLite gives the long column integer affinity and does not enforce the varchar lengths.
     */
    private static final String CREATE_TABLE1 = "create table IF NOT EXISTS "+TABLE1+"( id integer primary key autoincrement, package varchar(255) not null, nowtime long  not null );";
    
    private static final String CREATE_TABLE2 = "create table  IF NOT EXISTS  "+TABLE2+"( id integer primary key autoincrement, mode varchar(255) not null, nowtime long  not null , data text    ) ";
    
    private static final String CREATE_TABLE3 = "create table IF NOT EXISTS "+TABLE3 +"( id integer primary key autoincrement, ad_apps_id varchar(255) not null, type varchar(16) not null);";

    public MySQLiteOpenHelper(Context context){

       super(context, DB_NAME, null, DB_VERSION);

    }

    @Override

    public void onCreate(SQLiteDatabase db){
       // CPI登録パッケージ
       db.execSQL(CREATE_TABLE1);
       // 取得したXMLデータ
       db.execSQL(CREATE_TABLE2);
       // クリックログ
       db.execSQL(CREATE_TABLE3);
    }

    @Override

    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion){

       // nothing

    }

}
