/*
 * Part of the stand-in for the app's backend server: the read-only catalogue (categories, courses,
 * lessons, packages, question types and questions, areas, news, home icons), bound by gson from
 * <stub.data>/catalog.json, with its look-up tables.
 */
package stubserver;

import com.google.gson.Gson;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

class Catalog {

    /** A category: top level, group, or leaf course (a leaf has chapters and packages; a top has exam types). */
    static class Cat {
        String id, code, name, examdate, lessondate, lecturer, content, examday, listen, effect;
        List<Cat> sub = new ArrayList<>();
        List<Chapter> chapters = new ArrayList<>();
        List<Pkg> packages = new ArrayList<>();
        List<Type> exam = new ArrayList<>();
        List<String> handouts = new ArrayList<>();
        transient Cat parent;
    }

    static class Chapter {
        String name;
        List<Lesson> lessons = new ArrayList<>();
    }

    static class Lesson {
        String id, title, video;
        boolean free;
        transient Cat course;
    }

    static class Pkg {
        String paydata, package_name, finalprice;
        transient Cat course;
    }

    /** A question type: chapter, lesson or point (a point holds the questions). */
    static class Type {
        String id, code, name;
        List<Type> sub = new ArrayList<>();
        List<Question> questions = new ArrayList<>();
        transient Type parent;
        transient Cat top;
    }

    static class Question {
        String id, title, analysis;
        List<String> options = new ArrayList<>();
        int right;
        transient Type type;
    }

    static class Area {
        String pathid, area_name;
        List<Area> sub = new ArrayList<>();
        transient Area parent;
    }

    static class Page {
        String id, type, time, title, content;
    }

    static class Icon {
        String icon, title, type, url;
    }

    String pic, video;
    /** length of the one video, in seconds (the video service reports it) */
    int video_seconds;
    List<Cat> categories = new ArrayList<>();
    List<Area> areas = new ArrayList<>();
    List<Map<String, String>> newstypes = new ArrayList<>();
    List<Page> news = new ArrayList<>();
    List<Page> pages = new ArrayList<>();
    List<Icon> homeicons = new ArrayList<>();
    List<String> homelessons = new ArrayList<>();

    transient Map<String, Cat> cats;
    transient Map<String, Lesson> lessons;
    transient Map<String, Pkg> packages;
    transient Map<String, Type> types;
    transient Map<String, Question> questions;
    transient Map<String, Area> areaMap;

    static Catalog load(File file) throws IOException {
        String json = new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
        Catalog c = new Gson().fromJson(json, Catalog.class);
        c.cats = new LinkedHashMap<>();
        c.lessons = new LinkedHashMap<>();
        c.packages = new LinkedHashMap<>();
        c.types = new LinkedHashMap<>();
        c.questions = new LinkedHashMap<>();
        c.areaMap = new LinkedHashMap<>();
        for (Cat cat : c.categories)
            c.indexCat(cat, null);
        for (Area a : c.areas)
            c.indexArea(a, null);
        return c;
    }

    private void indexCat(Cat c, Cat parent) {
        c.parent = parent;
        cats.put(c.id, c);
        for (Chapter ch : c.chapters)
            for (Lesson l : ch.lessons) {
                l.course = c;
                lessons.put(l.id, l);
            }
        for (Pkg p : c.packages) {
            p.course = c;
            packages.put(p.paydata, p);
        }
        for (Type t : c.exam)
            indexType(t, null, c);
        for (Cat s : c.sub)
            indexCat(s, c);
    }

    private void indexType(Type t, Type parent, Cat top) {
        t.parent = parent;
        t.top = top;
        types.put(t.id, t);
        for (Question q : t.questions) {
            q.type = t;
            questions.put(q.id, q);
        }
        for (Type s : t.sub)
            indexType(s, t, top);
    }

    private void indexArea(Area a, Area parent) {
        a.parent = parent;
        areaMap.put(a.pathid, a);
        for (Area s : a.sub)
            indexArea(s, a);
    }

    static Cat top(Cat c) {
        while (c.parent != null)
            c = c.parent;
        return c;
    }

    /** The leaf courses under c (c itself when it is a leaf). */
    static List<Cat> leaves(Cat c, List<Cat> out) {
        if (c.sub.isEmpty())
            out.add(c);
        for (Cat s : c.sub)
            leaves(s, out);
        return out;
    }

    static List<Lesson> lessonsOf(Cat c) {
        List<Lesson> out = new ArrayList<>();
        for (Cat leaf : leaves(c, new ArrayList<Cat>()))
            for (Chapter ch : leaf.chapters)
                out.addAll(ch.lessons);
        return out;
    }

    static List<Question> questionsOf(Type t, List<Question> out) {
        out.addAll(t.questions);
        for (Type s : t.sub)
            questionsOf(s, out);
        return out;
    }

    static List<Question> questionsOf(Cat top) {
        List<Question> out = new ArrayList<>();
        for (Type t : top.exam)
            questionsOf(t, out);
        return out;
    }

    Page page(String id) {
        for (Page p : news)
            if (p.id.equals(id))
                return p;
        for (Page p : pages)
            if (p.id.equals(id))
                return p;
        return null;
    }
}
