package com.valrevio.kdtk.main.body.group.newgpk;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;

@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GroupProbe extends GroupCase {
    static int n;

    static void shot(View root, String name) throws Exception {
        System.out.println("== " + name + ": " + texts(root));
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        new File("target/probe").mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File("target/probe", String.format("%02d-%s.png", ++n, name)))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    static void dump(View v, String ind) {
        String id = v.getId() > 0 ? v.getResources().getResourceEntryName(v.getId()) : "";
        System.out.println(ind + v.getClass().getSimpleName() + " " + id + " " + v.getLeft() + "," + v.getTop() + " " + v.getWidth() + "x" + v.getHeight() + " vis=" + v.getVisibility()
            + (v instanceof android.widget.TextView ? " '" + ((android.widget.TextView) v).getText() + "'" : ""));
        if (v instanceof android.view.ViewGroup && ind.length() < 40) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) dump(((android.view.ViewGroup) v).getChildAt(i), ind + "  ");
        }
    }

    @Test
    public void probe() throws Exception {
        long t0 = System.currentTimeMillis();
        groupTab();
        long t1 = System.currentTimeMillis();
        groupTab();
        long t2 = System.currentTimeMillis();
        launch(com.valrevio.kdtk.main.body.group.SearchGroupActivity.class, null);
        long t3 = System.currentTimeMillis();
        System.out.println("TIMES " + (t1 - t0) + " " + (t2 - t1) + " " + (t3 - t2));
        signIn("13800000001");
        Activity main = groupTab();
        shot(main.getWindow().getDecorView(), "group");
        dump(main.getWindow().getDecorView(), "");
    }
}
