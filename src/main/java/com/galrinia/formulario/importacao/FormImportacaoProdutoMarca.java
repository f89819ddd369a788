/*
 * Modal, undecorated dialog that lets the user pick an xls or xlsx spreadsheet and hand it to
 * ImportadorProdutoMarca. The browse button stores the chosen File in arquivoDeImportacao and
 * shows its path. The import button passes that field, as it stands at that moment, to a new
 * importer. Escape, the X button and the FECHAR button all go through fechar, which asks for
 * confirmation and then clears the static instance so getInstancia builds a fresh dialog. Several
 * widgets are public static, so code outside the instance can reach them, and each new instance
 * replaces them.
 */
package com.galrinia.formulario.importacao;

import com.galrinia.formulario.pontodevenda.gourmet.components.panelborda.EPanelShadow;
import com.galrinia.formulario.pontodevenda.gourmet.components.panelborda.PanelRound;
import com.galrinia.formulario.pontodevenda.gourmet.components.SJButtonFlat;
import com.galrinia.util.CapturarDiretorio;
import com.galrinia.util.MensagemUtil;
import com.galrinia.util.filechooser.api.JnaFileChooser;
import com.galrinia.util.importador.ImportadorProdutoMarca;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.io.File;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.GroupLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.LayoutStyle;
import javax.swing.SwingConstants;

import org.netbeans.lib.awtextra.AbsoluteConstraints;
import org.netbeans.lib.awtextra.AbsoluteLayout;

public class FormImportacaoProdutoMarca extends JDialog {

    //Variáveis de uso
    public JDialog janela;
    /**
     * Shared instance, created lazily by getInstancia and reset to null by fechar; the constructor
     * is public, so other instances can exist beside this one.
     */
    public static FormImportacaoProdutoMarca formulario;
    public static boolean fecharComEsc = true;
    /**
     * Holds null until the browse handler gets a selection; a cancelled choice keeps the previous
     * file.
     */
    public File arquivoDeImportacao = null;

    //Recebe a instancia desse formulario para utilizar fora ou dentro
    public static FormImportacaoProdutoMarca getInstancia() {
        // Builds the dialog only when none is held, so repeated calls return the same window until
        // fechar clears the reference, after which the next call builds a new one.
        if (formulario == null) {
            formulario = new FormImportacaoProdutoMarca();
        }
        return formulario;
    }

    /**
     * initComponents must run first because it makes the dialog undecorated, and Swing only
     * accepts a translucent background on an undecorated dialog.
     */
    public FormImportacaoProdutoMarca() {
        initComponents();
        // Alpha 0 makes the window itself invisible, so only the painted panels with rounded
        // corners show.
        this.setBackground(new Color(0, 0, 0, 0));
        // Being modal, setVisible(true) blocks the caller until the dialog is disposed.
        setModal(true);

        //Indica que ao clicar em ESC, é para fechar a tela
        KeyStroke escapeKeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0, false);
        // Escape goes through fechar like the buttons, so it still asks for confirmation before
        // closing.
        Action escapeAction = new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                fechar();
            }
        };
        // WHEN_IN_FOCUSED_WINDOW makes Escape work whichever child component holds the focus.
        getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(escapeKeyStroke, "ESCAPE");
        getRootPane().getActionMap().put("ESCAPE", escapeAction);
    }

    //<editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        principal = new EPanelShadow();
        titulo = new PanelRound();
        lbMensagem5 = new JLabel();
        btFechar2 = new JButton();
        centro = new JPanel();
        panelLancamento = new JPanel();
        panelCodigo = new EPanelShadow();
        jPanel2 = new JPanel();
        barraProgresso = new JProgressBar();
        txtEnderecoPlanilha = new JTextField();
        btBuscarPlanilha = new JButton();
        jLabel3 = new JLabel();
        btIniciarImportacao = new SJButtonFlat();
        rodape = new PanelRound();
        btAbandonar = new JButton();

        // With no title bar the system close control is absent, so the visible ways to close are
        // the bindings that call fechar.
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setFocusable(false);
        // pack() below sizes to the preferred sizes, but never below 807 by 335.
        setMinimumSize(new Dimension(807, 335));
        setUndecorated(true);

        principal.setBackground(new Color(204, 204, 204));
        principal.setBorder(BorderFactory.createEmptyBorder(6, 6, 6, 6));
        principal.setForeground(new Color(204, 204, 204));
        principal.setLayout(new BorderLayout());

        titulo.setBackground(new Color(255, 204, 0));
        // Only the top corners are rounded here; the footer rounds the bottom pair, so together
        // they frame the dialog.
        titulo.setRoundTopLeft(20);
        titulo.setRoundTopRight(20);
        titulo.setLayout(new BorderLayout());

        lbMensagem5.setBackground(new Color(255, 255, 255));
        lbMensagem5.setFont(new Font("Segoe UI Semibold", 0, 24)); // NOI18N
        lbMensagem5.setHorizontalAlignment(SwingConstants.CENTER);
        lbMensagem5.setText("Importação de marcas");
        lbMensagem5.setPreferredSize(new Dimension(400, 50));
        titulo.add(lbMensagem5, BorderLayout.CENTER);

        btFechar2.setIcon(new ImageIcon(getClass().getResource("/resources/imagens/pichon/x24/closable.png"))); // NOI18N
        btFechar2.setBorder(null);
        btFechar2.setBorderPainted(false);
        btFechar2.setContentAreaFilled(false);
        btFechar2.setFocusable(false);
        btFechar2.setPreferredSize(new Dimension(50, 50));
        btFechar2.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                btFechar2ActionPerformed(evt);
            }
        });
        titulo.add(btFechar2, BorderLayout.EAST);

        principal.add(titulo, BorderLayout.NORTH);

        centro.setBackground(new Color(255, 255, 255));
        centro.setLayout(new BorderLayout());

        panelLancamento.setBackground(new Color(255, 255, 255));
        panelLancamento.setLayout(new AbsoluteLayout());

        panelCodigo.setBackground(new Color(255, 204, 0));
        panelCodigo.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
        panelCodigo.setForeground(new Color(255, 204, 0));
        panelCodigo.setLayout(new AbsoluteLayout());

        jPanel2.setBackground(new Color(255, 255, 255));
        jPanel2.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
        jPanel2.setOpaque(false);

        barraProgresso.setBackground(new Color(204, 204, 204));
        barraProgresso.setFont(new Font("Segoe UI", 0, 14)); // NOI18N
        barraProgresso.setBorder(null);
        // Shows the progress text inside the bar instead of a bare fill.
        barraProgresso.setStringPainted(true);

        // Not editable by hand; its text comes only from the browse handler or from outside
        // through the static field.
        txtEnderecoPlanilha.setEditable(false);
        txtEnderecoPlanilha.setBackground(new Color(204, 204, 204));
        txtEnderecoPlanilha.setFont(new Font("Segoe UI", 0, 12)); // NOI18N
        txtEnderecoPlanilha.setBorder(BorderFactory.createMatteBorder(0, 0, 1, 0, new Color(0, 102, 255)));

        btBuscarPlanilha.setBackground(new Color(51, 51, 51));
        btBuscarPlanilha.setFont(new Font("Segoe UI", 0, 12)); // NOI18N
        btBuscarPlanilha.setIcon(new ImageIcon(getClass().getResource("/com/galrinia/imagens/pichon/icons8_search_folder_24px.png"))); // NOI18N
        btBuscarPlanilha.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));
        btBuscarPlanilha.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                btBuscarPlanilhaActionPerformed(evt);
            }
        });

        jLabel3.setFont(new Font("Segoe UI Semibold", 0, 14)); // NOI18N
        jLabel3.setHorizontalAlignment(SwingConstants.CENTER);
        jLabel3.setText("Importar contas a receber");

        GroupLayout jPanel2Layout = new GroupLayout(jPanel2);
        jPanel2.setLayout(jPanel2Layout);
        // Horizontally, the label has a fixed width of 587 plus a gap of up to 62 that can shrink.
        // The path field stretches to fill the row, and the browse button stays at 29 px to its
        // right. The progress bar spans the full width beneath them.
        jPanel2Layout.setHorizontalGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel2Layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(jPanel2Layout.createSequentialGroup()
                        .addGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addGroup(jPanel2Layout.createSequentialGroup()
                                .addComponent(jLabel3, GroupLayout.PREFERRED_SIZE, 587, GroupLayout.PREFERRED_SIZE)
                                .addGap(0, 62, Short.MAX_VALUE))
                            .addComponent(txtEnderecoPlanilha))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(btBuscarPlanilha, GroupLayout.PREFERRED_SIZE, 29, GroupLayout.PREFERRED_SIZE))
                    .addComponent(barraProgresso, GroupLayout.Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addContainerGap())
        );
        // Vertically, the browse button has a minimum of 0 and can grow without limit, so it takes
        // the height of the path field (32 by default) on the same row; the progress bar keeps its
        // preferred height.
        jPanel2Layout.setVerticalGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel2Layout.createSequentialGroup()
                .addComponent(jLabel3, GroupLayout.PREFERRED_SIZE, 20, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING, false)
                    .addComponent(btBuscarPlanilha, GroupLayout.PREFERRED_SIZE, 0, Short.MAX_VALUE)
                    .addComponent(txtEnderecoPlanilha, GroupLayout.DEFAULT_SIZE, 32, Short.MAX_VALUE))
                .addGap(4, 4, 4)
                .addComponent(barraProgresso, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addContainerGap())
        );

        // Absolute placement: the 710 by 110 inner panel sits at 20,10 inside panelCodigo, which
        // is itself 750 by 130, leaving a 20 px margin on each side.
        panelCodigo.add(jPanel2, new AbsoluteConstraints(20, 10, 710, 110));

        panelLancamento.add(panelCodigo, new AbsoluteConstraints(20, 10, 750, 130));

        btIniciarImportacao.setBackground(new Color(51, 51, 51));
        btIniciarImportacao.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
        btIniciarImportacao.setForeground(new Color(255, 255, 255));
        btIniciarImportacao.setIcon(new ImageIcon(getClass().getResource("/com/galrinia/imagens/pichon/x36/icons8_tick_box_36px.png"))); // NOI18N
        btIniciarImportacao.setText("Importar");
        btIniciarImportacao.setFont(new Font("Segoe UI Semibold", 1, 36)); // NOI18N
        btIniciarImportacao.setPreferredSize(new Dimension(350, 54));
        btIniciarImportacao.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                btIniciarImportacaoActionPerformed(evt);
            }
        });
        // A height of -1 tells AbsoluteLayout to use the button's preferred height (54), while the
        // width is forced to 280 instead of the preferred 350.
        panelLancamento.add(btIniciarImportacao, new AbsoluteConstraints(490, 150, 280, -1));

        centro.add(panelLancamento, BorderLayout.CENTER);

        principal.add(centro, BorderLayout.CENTER);

        rodape.setBackground(new Color(255, 204, 0));
        rodape.setRoundBottomLeft(20);
        rodape.setRoundBottomRight(20);
        rodape.setLayout(new FlowLayout(FlowLayout.LEFT));

        btAbandonar.setBackground(new Color(255, 102, 102));
        btAbandonar.setFont(new Font("Segoe UI Semibold", 0, 18)); // NOI18N
        btAbandonar.setText("FECHAR (ESC)");
        btAbandonar.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));
        btAbandonar.setOpaque(false);
        btAbandonar.setPreferredSize(new Dimension(200, 40));
        btAbandonar.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                btAbandonarActionPerformed(evt);
            }
        });
        rodape.add(btAbandonar);

        principal.add(rodape, BorderLayout.SOUTH);

        getContentPane().add(principal, BorderLayout.CENTER);

        // Computes the window size from the layouts above; the minimum size set earlier still
        // applies.
        pack();
    }// </editor-fold>//GEN-END:initComponents

    private void btFechar2ActionPerformed(ActionEvent evt) {//GEN-FIRST:event_btFechar2ActionPerformed
        fechar();
    }//GEN-LAST:event_btFechar2ActionPerformed

    private void btBuscarPlanilhaActionPerformed(ActionEvent evt) {//GEN-FIRST:event_btBuscarPlanilhaActionPerformed

        //Chama a classe que irá fazer a captura do arquivo com base nas extensoes de arquivo
        JnaFileChooser seletorArquivo = CapturarDiretorio.abrirDiretorioRecente("Selecionar planilha", "xls", "xlsx");

        //Se for diferente de nulo e houver arquivo selecionado
        if (seletorArquivo != null && seletorArquivo.getSelectedFile() != null) {
            //Recebe o arquivo com o endereço completo
            arquivoDeImportacao = seletorArquivo.getSelectedFile();
            // Shows the full path so the user can see which file will be imported.
            txtEnderecoPlanilha.setText(arquivoDeImportacao.getPath());
        }
    }//GEN-LAST:event_btBuscarPlanilhaActionPerformed

    private void btIniciarImportacaoActionPerformed(ActionEvent evt) {//GEN-FIRST:event_btIniciarImportacaoActionPerformed

        //Chama a classe importadora
        ImportadorProdutoMarca ipm = new ImportadorProdutoMarca();
        //Chama o método para importar passando o arquivo solicitado
        ipm.importar(arquivoDeImportacao);
    }//GEN-LAST:event_btIniciarImportacaoActionPerformed

    private void btAbandonarActionPerformed(ActionEvent evt) {//GEN-FIRST:event_btAbandonarActionPerformed
        fechar();
    }//GEN-LAST:event_btAbandonarActionPerformed

    //Se o usuário realmente confirmar, então destroi o objeto e sai do metodo
    public void fechar() {
        // The dialog only closes when the user confirms; answering no leaves it open and keeps its
        // state.
        if (MensagemUtil.confirmacao("Sair da tela?")) {
            janela = null;
            // Dropping the shared reference before dispose makes getInstancia build a new dialog
            // instead of returning this disposed one.
            formulario = null;
            dispose();
        }
    }

    // Variables declaration - do not modify//GEN-BEGIN:variables
    private JButton btAbandonar;
    private JButton btBuscarPlanilha;
    private JButton btFechar2;
    /**
     * Public static, so outside code can reach the import button, and each new instance replaces
     * it.
     */
    public static SJButtonFlat btIniciarImportacao;
    private JPanel centro;
    private JLabel jLabel3;
    private JPanel jPanel2;
    /**
     * Static title label, also replaced by each new instance.
     */
    public static JLabel lbMensagem5;
    private EPanelShadow panelCodigo;
    private JPanel panelLancamento;
    private EPanelShadow principal;
    private PanelRound rodape;
    private PanelRound titulo;
    /**
     * Static so the chosen path can be read from outside; it points to the field of the instance
     * built most recently.
     */
    public static JTextField txtEnderecoPlanilha;
    // End of variables declaration//GEN-END:variables
    public static JProgressBar barraProgresso;
}
