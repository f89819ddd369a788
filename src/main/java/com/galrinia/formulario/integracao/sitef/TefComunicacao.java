package com.galrinia.formulario.integracao.sitef;

import com.galrinia.util.CampoUtil;

import java.awt.BorderLayout;
import java.awt.Dialog;
import java.awt.Window;
import java.math.BigDecimal;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

/**
 * The window that follows a TEF transaction: the title of the current menu, the message (or the
 * QR code) that CliSiTef sends, the value and a button that asks for the cancellation. It is not
 * modal, so the transaction loop goes on while it is shown; the questions open their own dialogs
 * over it (Mensagem, SelecionarInformacao, PegarInformacao).
 */
public class TefComunicacao extends JDialog {

    private final JLabel lblTitulo = new JLabel(" ", SwingConstants.CENTER);
    private final JLabel lblMensagem = new JLabel(" ", SwingConstants.CENTER);
    private final JLabel lblValor = new JLabel(" ", SwingConstants.CENTER);
    private Runnable cancelar;

    private TefComunicacao(Window tela) {
        super(tela, "TEF", Dialog.ModalityType.MODELESS);
        setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
        JButton btCancelar = new JButton("Cancelar");
        btCancelar.addActionListener(e -> {
            if (cancelar != null) {
                cancelar.run();
            }
        });
        JPanel painel = new JPanel(new BorderLayout(8, 8));
        painel.setBorder(BorderFactory.createEmptyBorder(12, 12, 12, 12));
        painel.add(lblTitulo, BorderLayout.NORTH);
        painel.add(lblMensagem, BorderLayout.CENTER);
        JPanel rodape = new JPanel(new BorderLayout());
        rodape.add(lblValor, BorderLayout.CENTER);
        rodape.add(btCancelar, BorderLayout.EAST);
        painel.add(rodape, BorderLayout.SOUTH);
        setContentPane(painel);
        setSize(480, 380);
        setLocationRelativeTo(tela);
    }

    public static TefComunicacao monta(Window tela) {
        return new TefComunicacao(tela);
    }

    public void setTitulo(String titulo) {
        lblTitulo.setText(titulo);
    }

    /** CliSiTef's text may carry line breaks, so it is shown as HTML. */
    public void setMensagem(String mensagem) {
        lblMensagem.setText(mensagem == null ? " " : "<html><center>" + mensagem.replace("\n", "<br>") + "</center></html>");
    }

    public void setMensagemImage(ImageIcon imagem) {
        lblMensagem.setIcon(imagem);
    }

    public void removerMensagemImage() {
        lblMensagem.setIcon(null);
    }

    public void setValor(BigDecimal valor) {
        lblValor.setText(valor == null ? " " : "Valor: " + CampoUtil.converteBigDecimal2StringExato(valor));
    }

    /** Run when the operator presses Cancelar; the transaction loop decides what it means. */
    public void setCancelar(Runnable cancelar) {
        this.cancelar = cancelar;
    }
}
