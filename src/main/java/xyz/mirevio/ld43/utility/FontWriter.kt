/*
 * Bakes the TrueType font font/vcr.ttf into a bitmap font. The glyphs in NeheChars are rasterised
 * at size 8 with nearest filtering into a packer, and then a .fnt descriptor and the page images
 * are written into the font directory. The steps must run in this order because the packer's pages
 * are read after generation.
 */
package xyz.mirevio.ld43.utility

import com.badlogic.gdx.Gdx
import com.badlogic.gdx.graphics.Color
import com.badlogic.gdx.graphics.Pixmap
import com.badlogic.gdx.graphics.Texture
import com.badlogic.gdx.graphics.g2d.PixmapPacker
import com.badlogic.gdx.graphics.g2d.freetype.FreeTypeFontGenerator
import com.badlogic.gdx.tools.bmfont.BitmapFontWriter

const val NeheChars = "a-b.c!d'e,f?ghijklmnopqrstuvwxyzäöå" +
        "A_B:C|D\\E;F~GHIJKLMNOPQRSTUVWXYZÄÖÅ" +
        "A-B.C!D'E,F/GHIJKLMNOPQRSTUVWXYZÄÖÅ" +
        "1-2.3!4'5,6?0789#@`&+%=^*$)]>}([<{"

fun writeFonts() {
    val name = "vcr"

    val info = BitmapFontWriter.FontInfo()
    info.padding = BitmapFontWriter.Padding(1, 1, 1, 1)

    val param = FreeTypeFontGenerator.FreeTypeFontParameter()
    param.size = 8
    param.gamma = 2f
    param.renderCount = 3
    param.color = Color.WHITE
    param.minFilter = Texture.TextureFilter.Nearest
    param.magFilter = Texture.TextureFilter.Nearest
    param.characters = NeheChars
    // The glyphs are packed into 512×512 RGBA8888 pages with 2 pixels of padding, placed using the
    // skyline strategy.
    param.packer = PixmapPacker(512, 512, Pixmap.Format.RGBA8888, 2, false, PixmapPacker.SkylineStrategy())

    val generator = FreeTypeFontGenerator(Gdx.files.absolute("font/$name.ttf"))
    val data = generator.generateData(param)
    // The generator is no longer needed once the data has been generated, because the glyph images
    // live in the packer's pages.
    generator.dispose()

    BitmapFontWriter.writeFont(data, arrayOf("$name.png"), Gdx.files.absolute("font/$name.fnt"), info, 512, 512)
    BitmapFontWriter.writePixmaps(param.packer.pages, Gdx.files.absolute("font"), name)
    // The packer is disposed only after its pages have been written out.
    param.packer.dispose()
}
