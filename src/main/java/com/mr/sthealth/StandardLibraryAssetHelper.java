/*
 * Helpers for the bundled image libraries under assets/CNPhoto and assets/ENPhoto. They list
 * category folders, add and strip an "asset:" prefix to mark asset folders, and copy a folder's
 * images into cache/standard_picture_lib so callers get real file paths.
 * listJpgPathsFromBundledAssets walks the asset tree recursively, sorts the keys, and copies each
 * image only when its cache copy is missing or empty.
 */
package com.mr.sthealth;

import android.content.Context;
import android.content.res.AssetManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

/**
 * 中文资源库 / 英文资源库：内置资源位于 assets/CNPhoto/ 或 assets/ENPhoto/，
 * 图片按需复制到 cache/standard_picture_lib。
 */
public final class StandardLibraryAssetHelper {

	public static final String ASSET_ROOT_CHINESE = "CNPhoto";
	/** 英文版内置图库 assets/ENPhoto/ */
	public static final String ASSET_ROOT_ENGLISH = "ENPhoto";
	/** asset 目录路径前缀 */
	private static final String PREFIX = "asset:";
	private static final String CACHE_SUBDIR = "standard_picture_lib";

	private StandardLibraryAssetHelper() {
	}

	/**
	 * @param assetRoot 一级分类
	 * @param categoryName 二级目录/报告名
	 */
	public static String bundledCategoryAssetPath(String assetRoot, String categoryName) {
		return assetRoot + "/" + categoryName;
	}

	public static List<String> listBundledCategoryFolderNames(Context context, String rootUnderAssets)
			throws IOException {
		return listImmediateSubdirNames(context.getAssets(), rootUnderAssets);
	}

	/**
	 * Keeps only non-hidden entries whose own listing has children; AssetManager.list gives an
	 * empty array for files, so files and empty folders are both dropped. The surviving names are
	 * sorted alphabetically.
	 */
	public static List<String> listImmediateSubdirNames(AssetManager assets, String root) throws IOException {
		String[] entries = assets.list(root);
		if (entries == null) {
			return Collections.emptyList();
		}
		List<String> out = new ArrayList<>();
		for (String name : entries) {
			if (name == null || name.startsWith(".")) {
				continue;
			}
			String[] sub = assets.list(root + "/" + name);
			if (sub != null && sub.length > 0) {
				out.add(name);
			}
		}
		Collections.sort(out);
		return out;
	}

	public static boolean isAssetFolderPath(String folderPath) {
		return folderPath != null && folderPath.startsWith(PREFIX);
	}

	/** 去掉 asset: 前缀得到 assets 相对路径 */
	public static String assetFolderFromPath(String folderPath) {
		// Expects a path that isAssetFolderPath accepted; for example "asset:CNPhoto/A" gives
		// "CNPhoto/A".
		return folderPath.substring(PREFIX.length());
	}

	public static String assetPathForFolder(String assetFolderRelative) {
		return PREFIX + assetFolderRelative;
	}

	/**
	 * Mirrors the asset folder under the cache, so "CNPhoto/A" becomes
	 * cache/standard_picture_lib/CNPhoto/A with platform separators.
	 */
	private static File cacheDirFor(Context context, String assetFolderRelative) {
		return new File(context.getCacheDir(), CACHE_SUBDIR + File.separator
				+ assetFolderRelative.replace('/', File.separatorChar));
	}

	private static boolean isImageFileName(String name) {
		if (name == null) {
			return false;
		}
		// Blank and hidden names are rejected; the name is trimmed and the match ignores case, so
		// " X.JPG " passes.
		String n = name.trim();
		if (n.isEmpty() || n.startsWith(".")) {
			return false;
		}
		String lower = n.toLowerCase(Locale.US);
		return lower.endsWith(".jpg")
				|| lower.endsWith(".jpeg")
				|| lower.endsWith(".png")
				|| lower.endsWith(".bmp");
	}

	/**
	 * 递归收集 relativeUnderAssets 下全部图片 asset 相对路径。
	 * 列表为空的项尝试打开，能打开则视为图片文件。
	 */
	private static void collectImageAssetKeys(AssetManager assets, String relativeUnderAssets, List<String> out)
			throws IOException {
		String[] entries = assets.list(relativeUnderAssets);
		if (entries == null) {
			return;
		}
		for (String name : entries) {
			if (name == null || name.startsWith(".")) {
				continue;
			}
			String childRel = relativeUnderAssets + "/" + name;
			String[] grand = assets.list(childRel);
			// A null listing is treated as a file and kept by extension alone. An empty listing
			// may be a file or an empty folder, so the open attempt below decides.
			if (grand == null) {
				if (isImageFileName(name)) {
					out.add(childRel);
				}
				continue;
			}
			if (grand.length == 0) {
				if (isImageFileName(name)) {
					try (InputStream in = assets.open(childRel)) {
						out.add(childRel);
					} catch (IOException ignored) {
						// 无法打开，不是文件
					}
				}
			} else {
				collectImageAssetKeys(assets, childRel, out);
			}
		}
	}

	/**
	 * 枚举 assets 下 relativeUnderAssets 下全部图片（含子目录），复制到 cache 并按路径排序返回绝对路径。
	 */
	public static List<String> listJpgPathsFromBundledAssets(Context context, String relativeUnderAssets)
			throws IOException {
		AssetManager am = context.getAssets();
		List<String> assetKeys = new ArrayList<>();
		collectImageAssetKeys(am, relativeUnderAssets, assetKeys);
		Collections.sort(assetKeys);

		File outDir = cacheDirFor(context, relativeUnderAssets);
		if (!outDir.exists() && !outDir.mkdirs()) {
			throw new IOException("Cannot create cache dir: " + outDir.getAbsolutePath());
		}

		List<String> paths = new ArrayList<>();
		String rootPrefix = relativeUnderAssets + "/";
		for (String assetPath : assetKeys) {
			// Strips the root so files land directly under outDir: root "CNPhoto/A" and key
			// "CNPhoto/A/x/1.jpg" give outDir/x/1.jpg.
			String relative = assetPath.startsWith(rootPrefix) ? assetPath.substring(rootPrefix.length()) : assetPath;
			File target = new File(outDir, relative.replace('/', File.separatorChar));
			File parent = target.getParentFile();
			if (parent != null && !parent.exists() && !parent.mkdirs()) {
				throw new IOException("Cannot create cache dir: " + parent.getAbsolutePath());
			}
			copyAssetToFileIfNeeded(am, assetPath, target);
			paths.add(target.getAbsolutePath());
		}
		return paths;
	}

	private static void copyAssetToFileIfNeeded(AssetManager assets, String assetRelativePath, File target)
			throws IOException {
		// An existing non-empty file is reused without comparing content, so a changed asset with
		// the same name is not copied again until the cache is cleared; an empty file is
		// rewritten.
		if (target.exists() && target.length() > 0) {
			return;
		}
		try (InputStream in = assets.open(assetRelativePath);
				FileOutputStream fos = new FileOutputStream(target)) {
			byte[] buf = new byte[8192];
			int r;
			while ((r = in.read(buf)) > 0) {
				fos.write(buf, 0, r);
			}
		}
	}

	/**
	 * 与界面语言一致：英文使用 ENPhoto，其余（含中文、日文、俄文等）使用 CNPhoto。
	 */
	public static String assetRootFolderForLanguage(int language) {
		return language == 0 ? ASSET_ROOT_ENGLISH : ASSET_ROOT_CHINESE;
	}
}
