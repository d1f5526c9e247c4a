package mobi.alriro.common.magic_simple.sprite_view;

import sprite.TextSprite;

/**
 * The selected text sticker of the free DIY canvas. The first commit's TextSpriteView.kt (a child
 * view with its own gesture framework: BaseSpriteView, SpriteGestureListener, none of which any
 * file holds) stays out of the build; this gives the screen the one member it reads.
 */
public class TextSpriteView {
    private final TextSprite textSprite;

    /**
     * Package-private, so only classes in this package wrap a sprite, and the sprite stays fixed
     * for the view's life.
     */
    TextSpriteView(TextSprite textSprite) {
        this.textSprite = textSprite;
    }

    public TextSprite getTextSprite() {
        return textSprite;
    }
}
