/*
 * Shows an undecorated dialog where the user picks a product subgroup and a start and end date,
 * then passes those three values to RelatorioProdutosVendidosPorDataSubGrupo and runs it through
 * ExecutorRelatorio. A single shared instance is kept in a static field: getInstancia creates it
 * on first use, and the Escape binding clears that field before disposing, so the next call builds
 * a fresh dialog. The constructor builds the widgets first and only then fills the subgroup combo
 * from the repository. Generating a report leaves the dialog open, so several reports can be run
 * with different choices.
 */
package com.galrinia.formulario.relatorio;

import com.galrinia.modelo.ProdutoSubGrupo;
import com.galrinia.relatorio.ExecutorRelatorio;
import com.galrinia.relatorio.venda.RelatorioProdutosVendidosPorDataSubGrupo;
import com.galrinia.repositorio.ProdutoSubGrupoRepository;
import com.galrinia.repositorio.filtro.ProdutoSubGrupoFiltro;
import com.galrinia.util.IconeSistema;
import com.galrinia.util.MudarVisualApp;
import com.galrinia.util.erro.ErroERPUtil;
import com.toedter.calendar.JCalendar;

import componentes.UJComboBox;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.util.LinkedList;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.KeyStroke;
import javax.swing.SwingConstants;

import org.netbeans.lib.awtextra.AbsoluteConstraints;
import org.netbeans.lib.awtextra.AbsoluteLayout;

public class FormRelatorioProdutosVendidosPorDataSubGrupo extends JDialog {

    private JDialog janela;
    /**
     * Shared instance returned by getInstancia; it is null until the first call and is set back to
     * null only by the Escape action.
     */
    private static FormRelatorioProdutosVendidosPorDataSubGrupo formRelatorioProdutosVendidosPorDataSubGrupo;

    MudarVisualApp mudarVisualApp = new MudarVisualApp();

    private JButton btProcessar;
    private ButtonGroup buttonGroup1;
    private ButtonGroup grupoTxtModeloImpressao;
    private JInternalFrame jInternalFrame1;
    private JLabel jLabel17;
    private JLabel jLabel5;
    private JLabel jLabel6;
    private JLabel jLabel7;
    private JPanel jPanel4;
    private JCalendar txtDtFinal;
    private JCalendar txtDtInicio;
    private UJComboBox txtSubGrupo;

    /**
     * Order matters: initComponents creates txtSubGrupo, which listarSubGrupos then fills; calling
     * them the other way round would reach a combo that does not exist yet.
     */
    public FormRelatorioProdutosVendidosPorDataSubGrupo(){
        initComponents();
        setIconImage( new IconeSistema().iconeDoSistema() );
        // Escape is bound on the root pane with WHEN_IN_FOCUSED_WINDOW, so it fires whichever
        // child has focus; the dialog is undecorated and has no window close button of its own.
        KeyStroke escapeKeyStroke = KeyStroke.getKeyStroke( KeyEvent.VK_ESCAPE, 0, false);
        Action escapeAction = new AbstractAction() {

            @Override
            public void actionPerformed(ActionEvent e) {
                // Clearing the static reference before dispose makes the next getInstancia build a
                // new dialog instead of returning this disposed one.
                janela = null;
                formRelatorioProdutosVendidosPorDataSubGrupo = null;
                dispose();
            }
        };
        getRootPane().getInputMap( JComponent.WHEN_IN_FOCUSED_WINDOW ).put( escapeKeyStroke, "ESCAPE");
        getRootPane().getActionMap().put("ESCAPE", escapeAction);
        listarSubGrupos();
     
    }
    
    /**
     * Lazily creates the shared dialog on the first call and returns that same object on later
     * calls until Escape resets the field.
     */
    public static FormRelatorioProdutosVendidosPorDataSubGrupo getInstancia() {
        if (formRelatorioProdutosVendidosPorDataSubGrupo == null) {
            formRelatorioProdutosVendidosPorDataSubGrupo = new FormRelatorioProdutosVendidosPorDataSubGrupo();
        }
        return formRelatorioProdutosVendidosPorDataSubGrupo;
    }

    private void initComponents() {
        grupoTxtModeloImpressao = new ButtonGroup();
        buttonGroup1 = new ButtonGroup();
        jInternalFrame1 = new JInternalFrame();
        jPanel4 = new JPanel();
        btProcessar = new JButton();
        jLabel6 = new JLabel();
        txtSubGrupo = new UJComboBox();
        jLabel17 = new JLabel();
        txtDtInicio = new JCalendar();
        jLabel7 = new JLabel();
        jLabel5 = new JLabel();
        txtDtFinal = new JCalendar();

        setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
        setTitle("RELATÓRIO DE VENDAS POR DATA");
        // With the frame undecorated, the only title bar shown is the one drawn by the inner
        // JInternalFrame.
        setUndecorated(true);

        jInternalFrame1.setTitle("Relatório de produtos");
        jInternalFrame1.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
        jInternalFrame1.setVisible(true);
        // AbsoluteLayout places each component at a fixed x, y, width and height; a -1 width or
        // height means the component's preferred size, as used for the calendar widths below.
        jInternalFrame1.getContentPane().setLayout(new AbsoluteLayout());

        jPanel4.setLayout(new AbsoluteLayout());
        jInternalFrame1.getContentPane().add(jPanel4, new AbsoluteConstraints(0, 0, -1, -1));

        btProcessar.setFont(new java.awt.Font("Tahoma", 0, 36)); // NOI18N
        btProcessar.setIcon(new ImageIcon(getClass().getResource("/com/galrinia/imagens/icon/btZoom100.gif")));
        btProcessar.setText("Gerar relatório");
        btProcessar.setHorizontalAlignment(SwingConstants.LEFT);
        btProcessar.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btProcessarActionPerformed(evt);
            }
        });
        jInternalFrame1.getContentPane().add(btProcessar, new AbsoluteConstraints(0, 330, 860, 60));

        jLabel6.setFont(new java.awt.Font("Tahoma", 0, 36)); // NOI18N
        jLabel6.setHorizontalAlignment(SwingConstants.CENTER);
        jLabel6.setText("Relatório de Produtos Vendidos");
        jInternalFrame1.getContentPane().add(jLabel6, new AbsoluteConstraints(0, 0, 860, 40));

        txtSubGrupo.setBackground(new Color(255, 255, 204));
        txtSubGrupo.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0)));
        txtSubGrupo.setFont(new java.awt.Font("SansSerif", 0, 24)); // NOI18N
        txtSubGrupo.addKeyListener(new KeyAdapter() {
            public void keyPressed(KeyEvent evt) {
                txtSubGrupoKeyPressed(evt);
            }
        });
        jInternalFrame1.getContentPane().add(txtSubGrupo, new AbsoluteConstraints(180, 40, 670, 45));

        jLabel17.setFont(new java.awt.Font("Tahoma", 0, 24)); // NOI18N
        jLabel17.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel17.setText("Subgrupo");
        jLabel17.setHorizontalTextPosition(SwingConstants.LEFT);
        jInternalFrame1.getContentPane().add(jLabel17, new AbsoluteConstraints(10, 50, 160, 30));

        txtDtInicio.setFont(new java.awt.Font("Dialog", 0, 18)); // NOI18N
        jInternalFrame1.getContentPane().add(txtDtInicio, new AbsoluteConstraints(180, 110, -1, 250));

        jLabel7.setFont(new java.awt.Font("Tahoma", 0, 18)); // NOI18N
        jLabel7.setText("Data de início");
        jInternalFrame1.getContentPane().add(jLabel7, new AbsoluteConstraints(180, 90, 210, -1));

        jLabel5.setFont(new java.awt.Font("Tahoma", 0, 18)); // NOI18N
        jLabel5.setText("Data de final");
        jInternalFrame1.getContentPane().add(jLabel5, new AbsoluteConstraints(520, 90, 210, -1));

        txtDtFinal.setFont(new java.awt.Font("Dialog", 0, 18)); // NOI18N
        jInternalFrame1.getContentPane().add(txtDtFinal, new AbsoluteConstraints(520, 110, -1, 250));

        getContentPane().add(jInternalFrame1, BorderLayout.CENTER);

        pack();
    }

    private void btProcessarActionPerformed(ActionEvent evt) {
        chamarRelatorio();
    }

    private void txtSubGrupoKeyPressed(KeyEvent evt) {
    }

    /**
     * Reads both calendar dates and the selected combo item at click time and hands them unchanged
     * to the report; the cast expects a ProdutoSubGrupo, which is the only type listarSubGrupos
     * adds.
     */
    public void chamarRelatorio() {

        RelatorioProdutosVendidosPorDataSubGrupo relatorio = new RelatorioProdutosVendidosPorDataSubGrupo(
                txtDtInicio.getDate(),
                txtDtFinal.getDate(),
                (ProdutoSubGrupo) txtSubGrupo.getSelectedItem());
        
        // Execution goes through ExecutorRelatorio instead of calling the report directly, which
        // the vendor form does.
        ExecutorRelatorio.executar(relatorio);

    }

    /**
     * Fills the subgroup combo with every subgroup the repository returns for a fresh
     * ProdutoSubGrupoFiltro on which no criteria are set.
     */
    private void listarSubGrupos() {
        ProdutoSubGrupoFiltro filtro = new ProdutoSubGrupoFiltro();
        ProdutoSubGrupoRepository repository = new ProdutoSubGrupoRepository();
        // Starts as an empty list so that, if the query throws, the loop below adds nothing and
        // the combo is simply left empty.
        List<ProdutoSubGrupo> list = new LinkedList<>();
        try {
            list = repository.filtrados(filtro);
        } catch (Exception e) {
            // The failure is recorded through ErroERPUtil and not rethrown, so the constructor
            // finishes and the dialog still opens.
            ErroERPUtil erroERPUtil = new ErroERPUtil();
            erroERPUtil.gravar(e);
        }
        // Earlier items are cleared so a repeated call does not duplicate entries.
        txtSubGrupo.removeAllItems();
        list.stream().forEach(grupo->{
            txtSubGrupo.addItem(grupo);
        });
        
    }
}
