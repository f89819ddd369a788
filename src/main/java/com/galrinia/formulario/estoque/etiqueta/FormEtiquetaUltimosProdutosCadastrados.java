/*
 * Shows the most recently received products in a checkbox table and passes the ticked rows to the
 * screen set through setarTela, which the caller must set before any send action. The constructor
 * builds the table and loads the rows with a loading indicator shown. A double-click, Enter on a
 * selected row, or the button all run buscarRegistrosItens. That method filters the ticked rows,
 * sends them and refreshes the header with the label count held by FormImpressaoEtiqueta. One
 * instance is shared through a static field that Escape and fecharJanela clear, so the next
 * getInstancia builds a new dialog and reloads the data.
 */
package com.galrinia.formulario.estoque.etiqueta;

import com.galrinia.interfaces.EtiquetaRecebimentoProduto;
import com.galrinia.modelo.RecebimentoProdutosFinalizadosItens;
import com.galrinia.repositorio.RecebimentoProdutoRepository;
import com.galrinia.util.IconeSistema;
import com.galrinia.util.MensagemUtil;
import com.galrinia.util.ProcessandoRotina;
import com.galrinia.util.cellrenderer.DateCellRendererMedia;
import com.galrinia.util.cellrenderer.MoedaCellRenderMedia;
import com.galrinia.util.cellrenderer.MyCellRendererLetraMedia;
import com.galrinia.util.cellrenderer.SelecionaCellRender;
import com.towel.el.annotation.AnnotationResolver;
import com.towel.swing.table.ObjectTableModel;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.math.BigDecimal;
import java.math.BigInteger;
import java.sql.Timestamp;
import java.util.List;
import java.util.stream.Collectors;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.KeyStroke;
import javax.swing.table.TableCellRenderer;

public class FormEtiquetaUltimosProdutosCadastrados extends JDialog {

    /**
     * Receives the ticked items in buscarRegistrosItens; it is null until setarTela is called, and
     * informar is called on it without a check.
     */
    private EtiquetaRecebimentoProduto tela;
    AnnotationResolver resolver;
    ObjectTableModel<RecebimentoProdutosFinalizadosItens> tableModel;
    /**
     * Shared instance returned by getInstancia; ticked flags survive between openings until Escape
     * or fecharJanela sets this back to null.
     */
    private static FormEtiquetaUltimosProdutosCadastrados formEtiquetaUltimosProdutosCadastrados;
    private JDialog janela;
    private RecebimentoProdutoRepository repository;
    private JButton jButton2;
    private JInternalFrame jInternalFrame1;
    private JPanel jPanel1;
    private JPanel jPanel2;
    private JScrollPane jScrollPane1;
    private JTable tbRegistros;
    private JLabel txtQuantidadeEtiquetas;

    public FormEtiquetaUltimosProdutosCadastrados() {
        initComponents();
        repository = new RecebimentoProdutoRepository();
        resolver = new AnnotationResolver(RecebimentoProdutosFinalizadosItens.class);
        // Each entry is property:header, so column 0 is bound to the selecionado flag that
        // buscarRegistrosItens filters on; the column indexes used by setColEditable and the width
        // calls below follow this order.
        tableModel = new ObjectTableModel(resolver, "selecionado:#,codigo:Código,descricao:Descricao,referencia:Referência,venda:Venda R$");

        setIconImage(new IconeSistema().iconeDoSistema());
        KeyStroke escapeKeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0, false);
        // Same teardown as fecharJanela: clearing the static field makes the next getInstancia
        // build a fresh dialog and query the repository again.
        Action escapeAction = new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                janela = null;
                formEtiquetaUltimosProdutosCadastrados = null;
                dispose();
            }
        };
        // WHEN_IN_FOCUSED_WINDOW lets Escape fire whichever component inside the dialog has focus,
        // including the table.
        this.getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(escapeKeyStroke, "ESCAPE");
        this.getRootPane().getActionMap().put("ESCAPE", escapeAction);
        // With auto-resize off, JTable keeps the preferred widths set below (50+150+450+150+200 =
        // 1000 px) instead of stretching columns to fill the viewport.
        this.tbRegistros.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
        this.tbRegistros.setRowHeight(25);

        TableCellRenderer renderer = new MyCellRendererLetraMedia();
        TableCellRenderer moedaRenderer = new MoedaCellRenderMedia();
        TableCellRenderer dataRenderer = new DateCellRendererMedia();
        TableCellRenderer selecionaRenderer = new SelecionaCellRender();
        tbRegistros.setDefaultRenderer(Long.class, renderer);
        tbRegistros.setDefaultRenderer(Object.class, renderer);
        tbRegistros.setDefaultRenderer(BigDecimal.class, moedaRenderer);
        tbRegistros.setDefaultRenderer(BigInteger.class, renderer);
        tbRegistros.setDefaultRenderer(Timestamp.class, dataRenderer);
        // Only the checkbox column is editable, so the user can tick rows but not change product
        // data.
        tableModel.setColEditable(0, true);
        // Boolean cells, the selecionado column, get the checkbox renderer; the other classes get
        // the text, currency and date renderers above.
        tbRegistros.setDefaultRenderer(Boolean.class, selecionaRenderer);
        // The model must be set before the width calls, since setModel rebuilds the column model
        // and would drop widths set earlier.
        this.tbRegistros.setModel(tableModel);
        this.tbRegistros.getColumnModel().getColumn(0).setPreferredWidth(50);
        this.tbRegistros.getColumnModel().getColumn(1).setPreferredWidth(150);
        this.tbRegistros.getColumnModel().getColumn(2).setPreferredWidth(450);
        this.tbRegistros.getColumnModel().getColumn(3).setPreferredWidth(150);
        this.tbRegistros.getColumnModel().getColumn(4).setPreferredWidth(200);

        // The query runs in the constructor, so the rows reflect the moment the instance was
        // created, not the moment it is shown.
        ProcessandoRotina.exibir();
        tableModel.setData(repository.ultimos50ProdutosCadastrados());
        ProcessandoRotina.fechar();
    }
 
    public static FormEtiquetaUltimosProdutosCadastrados getInstancia() {
        if (formEtiquetaUltimosProdutosCadastrados == null) {
            formEtiquetaUltimosProdutosCadastrados = new FormEtiquetaUltimosProdutosCadastrados();
        } 
        return formEtiquetaUltimosProdutosCadastrados;
    }
  
    @SuppressWarnings("unchecked")

    private void initComponents() {

        jInternalFrame1 = new JInternalFrame();
        jPanel1 = new JPanel();
        jScrollPane1 = new JScrollPane();
        tbRegistros = new JTable();
        jPanel2 = new JPanel();
        txtQuantidadeEtiquetas = new JLabel();
        jButton2 = new JButton();

        // The dialog is undecorated and ignores the window close request, so it only closes
        // through Escape or fecharJanela, both of which reset the shared instance.
        setDefaultCloseOperation(javax.swing.WindowConstants.DO_NOTHING_ON_CLOSE);
        setTitle("BUSCA DE ORÇAMENTOS");
        setUndecorated(true);
        setResizable(false);

        jInternalFrame1.setTitle("Últimos produtos cadastrados para geração de etiquetas");
        jInternalFrame1.setVisible(true);
        jInternalFrame1.getContentPane().setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

        jPanel1.setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 1));
        jPanel1.setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

        tbRegistros.setFont(new java.awt.Font("Tahoma", 0, 16)); // NOI18N
        // Empty placeholder model; the constructor replaces it with tableModel.
        tbRegistros.setModel(new javax.swing.table.DefaultTableModel(
                new Object[][]{
                    {},
                    {},
                    {},
                    {}
                },
                new String[]{

                }
        ));
        tbRegistros.addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent evt) {
                tbRegistrosMouseClicked(evt);
            }
        });
        tbRegistros.addKeyListener(new KeyAdapter() {
            public void keyPressed(KeyEvent evt) {
                tbRegistrosKeyPressed(evt);
            }
        });
        jScrollPane1.setViewportView(tbRegistros);

        jPanel1.add(jScrollPane1, new org.netbeans.lib.awtextra.AbsoluteConstraints(4, 40, 1030, 450));

        jPanel2.setBackground(new java.awt.Color(0, 0, 0));
        jPanel2.setLayout(new java.awt.BorderLayout());

        txtQuantidadeEtiquetas.setFont(new java.awt.Font("Tahoma", 0, 18)); // NOI18N
        txtQuantidadeEtiquetas.setForeground(new java.awt.Color(255, 255, 51));
        txtQuantidadeEtiquetas.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        txtQuantidadeEtiquetas.setText("Quantidade de etiquetas adicionadas");
        jPanel2.add(txtQuantidadeEtiquetas, BorderLayout.CENTER);

        jPanel1.add(jPanel2, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 0, 1040, 40));

        jInternalFrame1.getContentPane().add(jPanel1, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 0, 1040, 490));

        jButton2.setFont(new java.awt.Font("Tahoma", 0, 14)); // NOI18N
        jButton2.setText("Incluir produtos selecionados para geração de etiquetas");
        jButton2.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        jButton2.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        jButton2.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButton2ActionPerformed(evt);
            }
        });
        jInternalFrame1.getContentPane().add(jButton2, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 495, 1040, 30));

        getContentPane().add(jInternalFrame1, java.awt.BorderLayout.CENTER);

        setBounds(0, 0, 1050, 559);
    }

    /**
     * Any double-click sends all ticked rows, not just the clicked row.
     */
    private void tbRegistrosMouseClicked(MouseEvent evt) {
        if (evt.getClickCount() == 2) {
            buscarRegistrosItens();
        }
    }

    /**
     * Enter needs some row selected to act, but then sends every ticked row, selected or not.
     */
    private void tbRegistrosKeyPressed(KeyEvent evt) {
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            if (tbRegistros.getSelectedRow() != -1) {
                buscarRegistrosItens();
            }
        }
    }

    private void jButton2ActionPerformed(ActionEvent evt) {
        buscarRegistrosItens();
    }
    public JTable getTbClientes() {
        return tbRegistros;
    }

    /**
     * Only the field is replaced; the model, renderers and listeners set in the constructor stay
     * on the table built by initComponents.
     */
    public void setTbClientes(JTable tbVendasOrcamento) {
        this.tbRegistros = tbVendasOrcamento;
    }

    public void fecharJanela() {
        janela = null;
        formEtiquetaUltimosProdutosCadastrados = null;
        this.dispose();
    }

    public void setarTela(EtiquetaRecebimentoProduto tela) {
        this.tela = tela;
    }

    /**
     * Example: with 3 of the loaded rows ticked, informar gets a list of those 3; with none ticked
     * only the warning is shown. Ticks are not cleared afterwards, so pressing again sends the
     * same rows again. The count is read after informar, and getInstancia on FormImpressaoEtiqueta
     * creates that form if none exists; 7 queued labels give " [ 7 ] Etiquetas adicionadas".
     */
    private void buscarRegistrosItens() {
        ProcessandoRotina.exibir();
        List<RecebimentoProdutosFinalizadosItens> registros = tableModel.getData().stream().filter(r -> r.isSelecionado()).collect(Collectors.toList());
        if (registros.isEmpty()) {
            MensagemUtil.mensagemGrande("Nenhum registro foi selecionado!");
        } else {
            tela.informar(registros);
            MensagemUtil.mensagemGrande("Produto(s) selecionados foram lançados para etiquetas!");
        }

        txtQuantidadeEtiquetas.setText(FormImpressaoEtiqueta.getInstancia().tableModelImprimir.getData().isEmpty() ? "Nenhuma etiqueta adicionada" : " [ " + FormImpressaoEtiqueta.getInstancia().tableModelImprimir.getData().size() + " ] Etiquetas adicionadas");
        ProcessandoRotina.fechar();
    }

}
