/*
 * Lets the user browse external storage from its root and pick one file, then returns the file's
 * full path and name as the activity result. listDirectory fills the list with the current
 * folder's subfolders, each marked by a trailing "/", followed by its files. Tapping a folder
 * opens it, Back climbs to the parent until the root is reached, and tapping a file records it as
 * the selection. OK and Cancel finish the activity with the extras "fileName" and "shortFileName".
 */
package com.alnotix.android.ycb.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;

import com.alnotix.android.ycb.R;
import com.alnotix.android.ycb.util.AppUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public class OpenFileActivity extends AppCompatActivity implements View.OnClickListener,
        AdapterView.OnItemClickListener {
    ListView listView;
    Button okButton;
    Button cancelButton;
    ArrayList<String> entries = new ArrayList<String>();
    /**
     * Path of the listed folder. It always ends in "/", so entry names can be appended directly.
     */
    String currentPath = null;
    String selectedPath = null;
    String selectedName = null;
    ArrayAdapter<String> adapter;

    void listDirectory(String path) {
        ArrayList<String> folders = new ArrayList<String>();
        ArrayList<String> files = new ArrayList<String>();
        currentPath = path;
        File f = new File(currentPath);
        File[] fileList = f.listFiles();
        // 目录无法读取时按空目录处理
        if (fileList == null) {
            fileList = new File[0];
        }
        // Entries that are neither a directory nor a file are left out.
        for (int i = 0; i < fileList.length; i++) {
            if (fileList[i].isDirectory()) {
                folders.add(fileList[i].getName());
            } else if (fileList[i].isFile()) {
                files.add(fileList[i].getName());
            }
        }

        // Both groups sort without regard to case, so "b.txt" comes after "A.txt".
        Collections.sort(folders, new Comparator<String>() {
            @Override
            public int compare(String file1, String file2) {
                return file1.compareToIgnoreCase(file2);
            }
        });
        Collections.sort(files, new Comparator<String>() {
            @Override
            public int compare(String file1, String file2) {
                return file1.compareToIgnoreCase(file2);
            }
        });

        // 清除数据
        entries.clear();
        // Folders come first and get a trailing "/", which onItemClick uses to tell them apart
        // from files.
        for (int i = 0; i < folders.size(); i++) {
            entries.add(folders.get(i) + "/");
        }
        for (int i = 0; i < files.size(); i++) {
            entries.add(files.get(i));
        }

        // A new adapter is built for each listing, over the shared entries list.
        adapter = new ArrayAdapter<String>(this,
                android.R.layout.simple_list_item_1, entries);
        adapter.notifyDataSetChanged();
        listView.setAdapter(adapter);

    }


    // 当前目录不是根目录且按回退键，更新列表为上层目录。
    // 当前目录是根目录且按回退键，如同其他情况一样直接退出。
    @Override public void onBackPressed() {
        // For example, from root + "DCIM/", getParent gives the root without its slash; adding "/"
        // produces the root string again, so the next Back leaves the activity.
        if (!currentPath.equals(Environment.getExternalStorageDirectory().getAbsolutePath() + "/")) {
            File f = new File(currentPath);
            String parent = f.getParent();
            listDirectory(parent + "/");
            return;
        }

        super.onBackPressed();
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.BtnCancel: {
                Intent returnIntent = new Intent();
                // Cancel still sets both extras, as empty strings.
                returnIntent.putExtra("fileName", "");
                returnIntent.putExtra("shortFileName", "");
                setResult(RESULT_CANCELED, returnIntent);
                finish();
                break;
            }
            case R.id.BtnOK: {
                Intent returnIntent = new Intent();
                // selectedPath is still null if OK is pressed before any file has been tapped.
                returnIntent.putExtra("fileName", selectedPath);
                returnIntent.putExtra("shortFileName", selectedName);
                setResult(RESULT_OK, returnIntent);
                finish();
                break;
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_open_file);
        try {
            //获取组件
            listView = findViewById(R.id.LvList);
            okButton = findViewById(R.id.BtnOK);
            cancelButton = findViewById(R.id.BtnCancel);
            //组件设定Listener
            listView.setOnItemClickListener(this);
            okButton.setOnClickListener(this);
            cancelButton.setOnClickListener(this);

            //设定当前路径
            listDirectory(Environment.getExternalStorageDirectory().getAbsolutePath() + "/");
        }
        catch (Exception ex){
            AppUtils.showToast(this,"Error in OpenFileActivity.onCreate: " + ex.getMessage());
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        String fileName = (String) parent.getItemAtPosition(position);
        // A name ending in "/" is a folder entry. Appending it to currentPath keeps the trailing
        // slash, for example root + "DCIM/".
        if (fileName.endsWith("/")){
            listDirectory(currentPath + fileName);
        }
        else{
            selectedPath = currentPath + fileName;
            selectedName = fileName;
            // The title shows the chosen name, and tapping another file replaces the selection.
            setTitle("选择文件[" + fileName + "]");
        }
    }

}
