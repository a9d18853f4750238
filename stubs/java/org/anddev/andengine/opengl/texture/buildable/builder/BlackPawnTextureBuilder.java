// Stand-in for AndEngine's BlackPawnTextureBuilder (GLES1 API): packs sources with the binary-tree (black pawn) method.
package org.anddev.andengine.opengl.texture.buildable.builder;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.anddev.andengine.opengl.texture.ITexture;
import org.anddev.andengine.opengl.texture.source.ITextureAtlasSource;

public class BlackPawnTextureBuilder<T extends ITextureAtlasSource, A extends ITexture> implements ITextureBuilder<T, A> {
	private final int mSpacing;

	public BlackPawnTextureBuilder(final int pTextureAtlasSourceSpacing) {
		this.mSpacing = pTextureAtlasSourceSpacing;
	}

	@Override
	public void pack(final A pTextureAtlas, final List<T> pSources) throws TextureAtlasSourcePackingException {
		// Largest first packs best; a few orders are tried before giving up.
		for (final Comparator<T> order : this.<T>orders()) {
			final List<T> sorted = new ArrayList<T>(pSources);
			Collections.sort(sorted, order);
			final Node root = new Node(0, 0, pTextureAtlas.getWidth() + this.mSpacing, pTextureAtlas.getHeight() + this.mSpacing);
			final List<Node> places = new ArrayList<Node>();
			for (final T source : sorted) {
				final Node node = root.insert(source.getWidth() + this.mSpacing, source.getHeight() + this.mSpacing);
				if (node == null) {
					break;
				}
				places.add(node);
			}
			if (places.size() == sorted.size()) {
				// Only the positions are set here; unlike AndEngine's pack, nothing is added to
				// the atlas, which BuildableTextureAtlas.build does afterwards.
				for (int i = 0; i < sorted.size(); i++) {
					sorted.get(i).setTexturePositionX(places.get(i).mX);
					sorted.get(i).setTexturePositionY(places.get(i).mY);
				}
				return;
			}
		}
		throw new TextureAtlasSourcePackingException("Could not pack " + pSources.size() + " sources " + pSources
				+ " into the " + pTextureAtlas.getWidth() + "x" + pTextureAtlas.getHeight() + " atlas");
	}

	private <S extends ITextureAtlasSource> List<Comparator<S>> orders() {
		final List<Comparator<S>> orders = new ArrayList<Comparator<S>>();
		orders.add(new Comparator<S>() { // by longer side
			@Override
			public int compare(final S a, final S b) {
				return Integer.compare(Math.max(b.getWidth(), b.getHeight()), Math.max(a.getWidth(), a.getHeight()));
			}
		});
		orders.add(new Comparator<S>() { // by area
			@Override
			public int compare(final S a, final S b) {
				return Integer.compare(b.getWidth() * b.getHeight(), a.getWidth() * a.getHeight());
			}
		});
		orders.add(new Comparator<S>() { // by width
			@Override
			public int compare(final S a, final S b) {
				return Integer.compare(b.getWidth(), a.getWidth());
			}
		});
		orders.add(new Comparator<S>() { // by height
			@Override
			public int compare(final S a, final S b) {
				return Integer.compare(b.getHeight(), a.getHeight());
			}
		});
		return orders;
	}

	private static class Node {
		final int mX, mY, mWidth, mHeight;
		Node mChildA, mChildB;
		boolean mUsed;

		Node(final int pX, final int pY, final int pWidth, final int pHeight) {
			this.mX = pX;
			this.mY = pY;
			this.mWidth = pWidth;
			this.mHeight = pHeight;
		}

		Node insert(final int pWidth, final int pHeight) {
			if (this.mChildA != null) {
				final Node node = this.mChildA.insert(pWidth, pHeight);
				return node != null ? node : this.mChildB.insert(pWidth, pHeight);
			}
			if (this.mUsed || pWidth > this.mWidth || pHeight > this.mHeight) {
				return null;
			}
			if (pWidth == this.mWidth && pHeight == this.mHeight) {
				this.mUsed = true;
				return this;
			}
			if (this.mWidth - pWidth > this.mHeight - pHeight) {
				this.mChildA = new Node(this.mX, this.mY, pWidth, this.mHeight);
				this.mChildB = new Node(this.mX + pWidth, this.mY, this.mWidth - pWidth, this.mHeight);
			} else {
				this.mChildA = new Node(this.mX, this.mY, this.mWidth, pHeight);
				this.mChildB = new Node(this.mX, this.mY + pHeight, this.mWidth, this.mHeight - pHeight);
			}
			return this.mChildA.insert(pWidth, pHeight);
		}
	}
}
