/*
 * Sets the point-of-sale background and logo images. When the company configuration flag is on,
 * the two setarPlanoDeFundo overloads pick classpath images by today's date: December 1 to 25 gets
 * one background, December 26 to 31 another, and every other month the default. The two-label
 * overload also swaps the PDV logo. The static verificar methods load a stored logo, or else fall
 * back to logo_pdv.png in the application folder, scaled to the label size minus 15. MES and DIA
 * are static, so every instance shares them and each call that reads the date overwrites them.
 */
package com.galrinia.helpers.venda;

import com.galrinia.formulario.FormPrincipal;
import com.galrinia.util.InserirImagemJLabel;
import com.galrinia.util.ManipularFile;
import com.galrinia.util.PathAplicacao;
import com.galrinia.util.VerificaArquivo;

import java.io.File;
import java.time.LocalDate;

import javax.swing.ImageIcon;
import javax.swing.JLabel;

public class PlanoDeFundoPDV {
    public static String PATH_IMAGEM_PLANO_DE_FUNDO;
    /**
     * Holds the last month and day read by either overload. It is only written when the display
     * flag is on, so with the flag off it keeps any earlier value or 0.
     */
    public static int MES;
    public static int DIA;

    public void setarPlanoDeFundo(JLabel labelPlanoDeFundo) {
        // With the flag off, nothing is touched and the label keeps whatever icon it already had.
        if (FormPrincipal.EMPRESA_CONFIGURACAO.getExibirPapelPardeFinalAno()) {
            try {
                LocalDate hoje = LocalDate.now();
                MES = hoje.getMonthValue();
                DIA = hoje.getDayOfMonth();
                if (MES == 12) {
                    // The cut-off is inclusive: 25 December gets the Christmas image and 26
                    // December gets the New Year image.
                    if (DIA <= 25) {
                        // If a resource is missing, getResource gives null and ImageIcon throws on
                        // it, which sends control to the catch below.
                        labelPlanoDeFundo.setIcon(new ImageIcon(getClass().getResource("/com/galrinia/imagens/background/fundo_natal.png")));
                    } else {
                        labelPlanoDeFundo.setIcon(new ImageIcon(getClass().getResource("/com/galrinia/imagens/background/fundo_ano_novo.png")));
                    }
                } else {
                    labelPlanoDeFundo.setIcon(new ImageIcon(getClass().getResource("/com/galrinia/imagens/background/fundo.png")));
                }
            } catch (Exception e) {
                // This fallback is outside any try, so a failure here leaves the method.
                labelPlanoDeFundo.setIcon(new ImageIcon(getClass().getResource("/com/galrinia/imagens/background/fundo.png")));
                System.err.println("Erro ao mudar o fundo do ponto de venda = > Erro : " + e.getMessage());
            }
        }
    }

    /**
     * Same date rules as the one-label overload. The Christmas logo is used only up to the 25th,
     * and the New Year window shows the plain logo.
     */
    public void setarPlanoDeFundo(JLabel labelPlanoDeFundo, JLabel labelPDV) {
        if (FormPrincipal.EMPRESA_CONFIGURACAO.getExibirPapelPardeFinalAno()) {
            try {
                LocalDate hoje = LocalDate.now();
                MES = hoje.getMonthValue();
                DIA = hoje.getDayOfMonth();
                //Natal
                if (MES == 12) {
                    if (DIA <= 25) {
                        labelPlanoDeFundo.setIcon(new ImageIcon(getClass().getResource("/com/galrinia/imagens/background/fundo_natal.png")));
                        labelPDV.setIcon(new ImageIcon(getClass().getResource("/com/galrinia/imagens/logo/logo_pdv_natal.png")));
                    } else {
                        labelPlanoDeFundo.setIcon(new ImageIcon(getClass().getResource("/com/galrinia/imagens/background/fundo_ano_novo.png")));
                        labelPDV.setIcon(new ImageIcon(getClass().getResource("/com/galrinia/imagens/logo/logo_pdv.png")));
                    }
                } else {
                    labelPlanoDeFundo.setIcon(new ImageIcon(getClass().getResource("/com/galrinia/imagens/background/fundo.png")));
                    labelPDV.setIcon(new ImageIcon(getClass().getResource("/com/galrinia/imagens/logo/logo_pdv.png")));
                }
            } catch (Exception e) {
                // Both labels are reset together so the background and logo never mix a seasonal
                // image with a default one.
                labelPlanoDeFundo.setIcon(new ImageIcon(getClass().getResource("/com/galrinia/imagens/background/fundo.png")));
                labelPDV.setIcon(new ImageIcon(getClass().getResource("/com/galrinia/imagens/logo/logo_pdv.png")));
                System.err.println("Erro ao mudar o fundo do ponto de venda = > Erro : " + e.getMessage());
            }
        }
    }

    /**
     * Prefers the company's stored PDV logo, then the logo_pdv.png file. If neither exists, the
     * label is left unchanged. Height and width are passed in that order, each minus 15: a 100x200
     * label gives 85 and 185. A label that has not been laid out has size 0, which gives -15.
     */
    public static void verificarLogoPDV(JLabel labelLogoPDV) {
        if (FormPrincipal.EMPRESA.getLogoMarcaPDV() != null) {
            InserirImagemJLabel.setarImagem(FormPrincipal.EMPRESA.getLogoMarcaPDV(), labelLogoPDV, (labelLogoPDV.getHeight() - 15), (labelLogoPDV.getWidth() - 15));
        } else {
            if (VerificaArquivo.arquivoExiste(PathAplicacao.path() + File.separator + "logo_pdv.png")) {
                labelLogoPDV.setIcon(ManipularFile.redimencionaImagem(new File(PathAplicacao.path() + File.separator + "logo_pdv.png"), (labelLogoPDV.getHeight() - 15), (labelLogoPDV.getWidth() - 15)));
            }
        }

    }

    /**
     * Same flow as verificarLogoPDV, but the first source is the configuration's background logo.
     * The fallback is still the same logo_pdv.png file.
     */
    public static void verificarLogoEmpresa(JLabel labelLogoPDV) {
        if (FormPrincipal.EMPRESA_CONFIGURACAO.getLogoMarcaFundo() != null) {
            InserirImagemJLabel.setarImagem(FormPrincipal.EMPRESA_CONFIGURACAO.getLogoMarcaFundo(), labelLogoPDV, (labelLogoPDV.getHeight() - 15), (labelLogoPDV.getWidth() - 15));
        } else {
            if (VerificaArquivo.arquivoExiste(PathAplicacao.path() + File.separator + "logo_pdv.png")) {
                labelLogoPDV.setIcon(ManipularFile.redimencionaImagem(new File(PathAplicacao.path() + File.separator + "logo_pdv.png"), (labelLogoPDV.getHeight() - 15), (labelLogoPDV.getWidth() - 15)));
            }
        }
    }

}
