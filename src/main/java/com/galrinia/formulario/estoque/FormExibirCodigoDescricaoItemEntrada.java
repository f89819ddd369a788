/*
 * Shows one received item's code and description in a fixed-size, undecorated, rounded dialog, and
 * lets the user copy either value to the system clipboard with a confirmation notification. A
 * static field holds at most one live dialog: getInstancia creates it on demand, and every close
 * path runs through fecharForm, which clears that field and disposes the window so the next
 * request builds a new one. Callers obtain the dialog through getInstancia and fill it with setar.
 * The text fields are read-only, so setar is the only way their content changes.
 */
package com.galrinia.formulario.estoque;

import com.galrinia.formulario.componente.botao.BotaoLink;
import com.galrinia.formulario.pontodevenda.gourmet.components.SJButtonFlat;
import com.galrinia.formulario.pontodevenda.gourmet.components.panelborda.EPanelShadow;
import com.galrinia.formulario.componente.textfield.ETextField;
import com.galrinia.formulario.pontodevenda.gourmet.components.panelborda.PanelRound;
import com.galrinia.formulario.util.PopMessage;
import com.galrinia.modelo.RecebimentoProdutoItem;
import com.galrinia.util.notification.NotifyManager;

import java.awt.Color;
import java.awt.Toolkit;
import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.ClipboardOwner;
import java.awt.datatransfer.StringSelection;
import java.awt.datatransfer.Transferable;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.KeyStroke;

/**
 * Used as a lazily created single instance rather than built freely, although the public
 * constructor still allows extra copies that the static field would not track.
 */
public class FormExibirCodigoDescricaoItemEntrada extends JDialog {

    private JDialog janela;

    /**
     * Current live dialog. It is null before the first getInstancia call and again after
     * fecharForm runs.
     */
    private static FormExibirCodigoDescricaoItemEntrada formExibirCodigoDescricaoItemEntrada = null;

    /**
     * initComponents must run first: the PopMessage tooltips reference btCopiarCodigo and
     * btCopiarDescricao, which are null until then. The transparent background (alpha 0) is
     * accepted only because initComponents already made the dialog undecorated; a decorated dialog
     * rejects a non-opaque background with IllegalComponentStateException.
     */
    public FormExibirCodigoDescricaoItemEntrada() {
        initComponents();
        PopMessage.build("Copiar código do item",1, btCopiarCodigo, true);
        PopMessage.build("Copiar descrição do item",1, btCopiarDescricao, true);
        setBackground(new Color(0, 0, 0, 0));

        // Bound with WHEN_IN_FOCUSED_WINDOW so Escape closes the dialog whichever child component
        // has focus; the "ESCAPE" key string must match between the InputMap and the ActionMap
        // entries.
        KeyStroke escapeKeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0, false);
        Action escapeAction = new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                fecharForm();
            }
        };

        getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(escapeKeyStroke, "ESCAPE");
        getRootPane().getActionMap().put("ESCAPE", escapeAction);

        // Routes the window-system close through fecharForm so the static instance is cleared as
        // well; DISPOSE_ON_CLOSE alone would dispose the window but leave getInstancia returning
        // it.
        addWindowListener(new WindowAdapter() {
            @Override
            public void windowClosing(WindowEvent e) {
                fecharForm();
            }
        });

    }

    /**
     * Returns the same dialog until it is closed. Example: the first call creates A, a second call
     * returns A, and after fecharForm the next call creates a new B.
     */
    public static FormExibirCodigoDescricaoItemEntrada getInstancia() {
        if (formExibirCodigoDescricaoItemEntrada == null) {
            formExibirCodigoDescricaoItemEntrada = new FormExibirCodigoDescricaoItemEntrada();
        }
        return formExibirCodigoDescricaoItemEntrada;
    }

    /**
     * Builds a BorderLayout frame with the yellow title bar to the north, the white content area
     * in the center and the footer to the south. Minimum, maximum and preferred sizes are all
     * 773x293, so pack cannot grow or shrink the dialog.
     */
    private void initComponents() {

        principal = new com.galrinia.formulario.pontodevenda.gourmet.components.panelborda.EPanelShadow();
        titulo = new PanelRound();
        jLabel7 = new JLabel();
        btFechar = new JButton();
        centro = new JPanel();
        panelCodigo184 = new EPanelShadow();
        jLabel101 = new JLabel();
        txtCodigo = new ETextField();
        btCopiarCodigo = new SJButtonFlat();
        panelCodigo185 = new EPanelShadow();
        jLabel102 = new JLabel();
        txtDescricao = new ETextField();
        btCopiarDescricao = new SJButtonFlat();
        rodape = new PanelRound();
        botaoLink1 = new BotaoLink();

        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("OBSERVAÇÃO DA VENDA");
        setMaximumSize(new java.awt.Dimension(773, 293));
        setMinimumSize(new java.awt.Dimension(773, 293));
        // setUndecorated is only allowed while the dialog is not yet displayable, which is why it
        // comes before pack at the end of this method.
        setUndecorated(true);
        setPreferredSize(new java.awt.Dimension(773, 293));

        principal.setBackground(new java.awt.Color(204, 204, 204));
        principal.setBorder(javax.swing.BorderFactory.createEmptyBorder(6, 6, 6, 6));
        principal.setForeground(new java.awt.Color(204, 204, 204));
        principal.setLayout(new java.awt.BorderLayout());

        titulo.setBackground(new java.awt.Color(255, 204, 0));
        titulo.setPreferredSize(new java.awt.Dimension(50, 50));
        titulo.setRoundTopLeft(20);
        titulo.setRoundTopRight(20);
        titulo.setLayout(new java.awt.BorderLayout());

        jLabel7.setFont(new java.awt.Font("Segoe UI Semibold", 0, 18)); // NOI18N
        jLabel7.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        jLabel7.setText("INFORMAÇÕES DO ITEM");
        titulo.add(jLabel7, java.awt.BorderLayout.CENTER);

        // getResource returns null when the image is absent from the classpath, and constructing
        // an ImageIcon from a null URL throws, so this path must exist for the dialog to be built.
        btFechar.setIcon(new javax.swing.ImageIcon(getClass().getResource("/resources/imagens/pichon/x24/closable.png"))); // NOI18N
        btFechar.setBorder(null);
        btFechar.setBorderPainted(false);
        btFechar.setContentAreaFilled(false);
        btFechar.setFocusable(false);
        btFechar.setPreferredSize(new java.awt.Dimension(50, 50));
        btFechar.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btFecharActionPerformed(evt);
            }
        });
        titulo.add(btFechar, java.awt.BorderLayout.EAST);

        principal.add(titulo, java.awt.BorderLayout.NORTH);

        centro.setBackground(new java.awt.Color(255, 255, 255));
        centro.setBorder(javax.swing.BorderFactory.createEmptyBorder(10, 10, 10, 10));
        // AbsoluteLayout places children at fixed pixel rectangles, so the two value boxes do not
        // resize with the dialog.
        centro.setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

        panelCodigo184.setBackground(new java.awt.Color(255, 255, 204));
        panelCodigo184.setBorder(javax.swing.BorderFactory.createEmptyBorder(10, 10, 10, 10));
        panelCodigo184.setForeground(new java.awt.Color(255, 255, 204));
        panelCodigo184.setLayout(new java.awt.BorderLayout());

        jLabel101.setFont(new java.awt.Font("Segoe UI Semibold", 0, 12)); // NOI18N
        jLabel101.setForeground(new java.awt.Color(102, 102, 102));
        jLabel101.setText("Código");
        panelCodigo184.add(jLabel101, java.awt.BorderLayout.NORTH);

        // Read-only so the displayed code changes only through setar.
        txtCodigo.setEditable(false);
        txtCodigo.setBorder(javax.swing.BorderFactory.createMatteBorder(0, 0, 1, 0, new java.awt.Color(153, 153, 153)));
        txtCodigo.setFont(new java.awt.Font("Segoe UI Semibold", 0, 18)); // NOI18N
        txtCodigo.setOpaque(false);
        panelCodigo184.add(txtCodigo, java.awt.BorderLayout.CENTER);

        btCopiarCodigo.setIcon(new javax.swing.ImageIcon(getClass().getResource("/resources/icons/x16/icons8_copy_16px.png"))); // NOI18N
        btCopiarCodigo.setBackground(new java.awt.Color(255, 255, 204));
        btCopiarCodigo.setBorder(javax.swing.BorderFactory.createEmptyBorder(10, 10, 10, 10));
        btCopiarCodigo.setFont(new java.awt.Font("Segoe UI Semibold", 0, 12)); // NOI18N
        btCopiarCodigo.setForeground(new java.awt.Color(255, 255, 255));
        btCopiarCodigo.setPreferredSize(new java.awt.Dimension(40, 24));
        btCopiarCodigo.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btCopiarCodigoActionPerformed(evt);
            }
        });
        panelCodigo184.add(btCopiarCodigo, java.awt.BorderLayout.EAST);

        // Constraints are x, y, width, height: the code box sits at (10,10) and is 170 by 70
        // pixels.
        centro.add(panelCodigo184, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 10, 170, 70));

        panelCodigo185.setBackground(new java.awt.Color(255, 255, 204));
        panelCodigo185.setBorder(javax.swing.BorderFactory.createEmptyBorder(10, 10, 10, 10));
        panelCodigo185.setForeground(new java.awt.Color(255, 255, 204));
        panelCodigo185.setLayout(new java.awt.BorderLayout());

        jLabel102.setFont(new java.awt.Font("Segoe UI Semibold", 0, 12)); // NOI18N
        jLabel102.setForeground(new java.awt.Color(102, 102, 102));
        jLabel102.setText("Descrição");
        panelCodigo185.add(jLabel102, java.awt.BorderLayout.NORTH);

        txtDescricao.setEditable(false);
        txtDescricao.setBorder(javax.swing.BorderFactory.createMatteBorder(0, 0, 1, 0, new java.awt.Color(153, 153, 153)));
        txtDescricao.setFont(new java.awt.Font("Segoe UI Semibold", 0, 18)); // NOI18N
        txtDescricao.setOpaque(false);
        panelCodigo185.add(txtDescricao, java.awt.BorderLayout.CENTER);

        btCopiarDescricao.setBackground(new java.awt.Color(255, 255, 204));
        btCopiarDescricao.setBorder(javax.swing.BorderFactory.createEmptyBorder(10, 10, 10, 10));
        btCopiarDescricao.setForeground(new java.awt.Color(255, 255, 255));
        btCopiarDescricao.setIcon(new javax.swing.ImageIcon(getClass().getResource("/resources/icons/x16/icons8_copy_16px.png"))); // NOI18N
        btCopiarDescricao.setFont(new java.awt.Font("Segoe UI Semibold", 0, 12)); // NOI18N
        btCopiarDescricao.setPreferredSize(new java.awt.Dimension(40, 24));
        btCopiarDescricao.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btCopiarDescricaoActionPerformed(evt);
            }
        });
        panelCodigo185.add(btCopiarDescricao, java.awt.BorderLayout.EAST);

        // The description box starts at y=80, directly under the 70-pixel-high code box at y=10,
        // and is 740 wide to hold longer text.
        centro.add(panelCodigo185, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 80, 740, 70));

        principal.add(centro, java.awt.BorderLayout.CENTER);

        rodape.setBackground(new java.awt.Color(255, 255, 255));
        rodape.setPreferredSize(new java.awt.Dimension(50, 50));
        rodape.setRoundBottomLeft(20);
        rodape.setRoundBottomRight(20);
        // Centers the footer link with 15 pixels of horizontal and 5 of vertical gap.
        rodape.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.CENTER, 15, 5));

        botaoLink1.setBackground(new java.awt.Color(204, 204, 204));
        botaoLink1.setForeground(new java.awt.Color(131, 149, 167));
        botaoLink1.setText("Fechar janela");
        botaoLink1.setFont(new java.awt.Font("Segoe UI Semibold", 0, 16)); // NOI18N
        botaoLink1.setPreferredSize(new java.awt.Dimension(150, 40));
        botaoLink1.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                botaoLink1ActionPerformed(evt);
            }
        });
        rodape.add(botaoLink1);

        principal.add(rodape, java.awt.BorderLayout.SOUTH);

        getContentPane().add(principal, java.awt.BorderLayout.CENTER);

        // Makes the dialog displayable and sizes it from the fixed 773x293 preferred size.
        pack();
    }

    /**
     * The footer link, the title-bar X, Escape and the window close event all converge on
     * fecharForm, so the static reference is cleared on every way out.
     */
    private void botaoLink1ActionPerformed(ActionEvent evt) {
        fecharForm();
    }

    private void btCopiarCodigoActionPerformed(ActionEvent evt) {
        copiarCodigo();
    }

    private void btCopiarDescricaoActionPerformed(ActionEvent evt) {
        copiarDescricao();
    }

    private void btFecharActionPerformed(java.awt.event.ActionEvent evt) {
        fecharForm();
    }

    private BotaoLink botaoLink1;
    private SJButtonFlat btCopiarCodigo;
    private SJButtonFlat btCopiarDescricao;
    private JButton btFechar;
    private JPanel centro;
    private JLabel jLabel101;
    private JLabel jLabel102;
    private JLabel jLabel7;
    private EPanelShadow panelCodigo184;
    private EPanelShadow panelCodigo185;
    private com.galrinia.formulario.pontodevenda.gourmet.components.panelborda.EPanelShadow principal;
    private PanelRound rodape;
    private PanelRound titulo;
    private ETextField txtCodigo;
    private ETextField txtDescricao;
    // Libera a instância única para que getInstancia() crie um novo formulário
    private void fecharForm() {
        janela = null;
        formExibirCodigoDescricaoItemEntrada = null;
        // Runs after the static field is cleared, so getInstancia never hands out this disposed
        // dialog again, although any reference a caller kept still points to it.
        this.dispose();
    }

    /**
     * item must not be null. The CEAN value and description are shown as stored, with no trimming
     * or formatting; trimming happens only when a value is copied.
     */
    public void setar(RecebimentoProdutoItem item) {
        txtCodigo.setText(item.getCean());
        txtDescricao.setText(item.getDescricao());
    }

    /**
     * Copies the code with surrounding spaces removed, for example " 7891234 " becomes "7891234".
     * StringSelection implements ClipboardOwner, so the cast always succeeds and the selection
     * acts as its own owner. If the system clipboard is unavailable, setContents throws
     * IllegalStateException and no success notification is shown.
     */
    private void copiarCodigo() {
        Clipboard board = Toolkit.getDefaultToolkit().getSystemClipboard();
        Transferable selection = new StringSelection(txtCodigo.getText().trim());
        board.setContents(selection, (ClipboardOwner) selection);
        NotifyManager.sucesso("Código copiado com sucesso....");
    }

    /**
     * Same steps as copiarCodigo applied to the description field: trimmed text goes to the system
     * clipboard, followed by the notification.
     */
    private void copiarDescricao() {
        Clipboard board = Toolkit.getDefaultToolkit().getSystemClipboard();
        Transferable selection = new StringSelection(txtDescricao.getText().trim());
        board.setContents(selection, (ClipboardOwner) selection);
        NotifyManager.sucesso("Descrição copiada com sucesso....");
    }


}
